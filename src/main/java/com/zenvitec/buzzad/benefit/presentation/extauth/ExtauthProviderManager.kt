/*
 * Contract for an external-auth provider: the owner hands it a Lifecycle or null, checks
 * isLoggedIn, and requests a point history message for an ad on a View.
 */
package com.zenvitec.buzzad.benefit.presentation.extauth

import android.view.View

import androidx.lifecycle.Lifecycle

import com.zenvitec.buzzad.benefit.core.models.Ad

interface ExtauthProviderManager {

    fun setLifecycle(lifecycle: Lifecycle?)

    fun isLoggedIn(): Boolean

    fun requestPointHistoryMessage(view: View, ad: Ad)
}
