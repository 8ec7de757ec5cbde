/*
 * Declares the injection graph of the two provider managers and a factory that builds it from a
 * Context; passing a manager to inject fills its use-case fields.
 */
package com.zenvitec.buzzad.benefit.extauth.provider.di

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManager
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManager

/**
 * The provider managers' graph (DaggerExtauthProviderComponent), over one Context.
 */
interface ExtauthProviderComponent {
    fun inject(externalAuthProviderManager: ExternalAuthProviderManager)

    fun inject(externalAuthProviderTickerManager: ExternalAuthProviderTickerManager)

    interface Factory {
        fun create(context: Context): ExtauthProviderComponent
    }
}

internal class DaggerExtauthProviderComponentFactory : ExtauthProviderComponent.Factory {
    /**
     * Each create call builds a new component over the given context; nothing here caches it.
     */
    override fun create(context: Context): ExtauthProviderComponent = DaggerExtauthProviderComponent(context)
}
