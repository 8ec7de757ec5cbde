/*
 * Hands out an ExtauthProviderTickerManager for a given Android context.
 */
package com.zenvitec.buzzad.benefit.presentation.extauth

import android.content.Context

interface ExtauthProviderTickerManagerFactory {
    fun getProviderTickerManager(context: Context): ExtauthProviderTickerManager
}
