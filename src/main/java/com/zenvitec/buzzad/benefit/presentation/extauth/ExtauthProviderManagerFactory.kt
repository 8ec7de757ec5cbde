/*
 * Builds an ExtauthProviderManager from a Context and a non-null Lifecycle.
 */
package com.zenvitec.buzzad.benefit.presentation.extauth

import android.content.Context

import androidx.lifecycle.Lifecycle

interface ExtauthProviderManagerFactory {
    fun getProviderManager(context: Context, lifecycle: Lifecycle): ExtauthProviderManager
}
