/*
 * Decides whether a ticker about external-auth points should show, and builds its text. The Dagger
 * component injects three use cases in init. The text takes the current provider's point name. The
 * ticker shows only while a provider is set and a stored ad click count stays below a cap, and
 * onClicked raises that count each time.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context

import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.di.DaggerExtauthProviderComponent
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderTickerManager

import javax.inject.Inject

class ExternalAuthProviderTickerManager(private val context: Context) : ExtauthProviderTickerManager {

    @Inject
    lateinit var incrementExternalAuthAdClickCountUseCase: IncrementExternalAuthAdClickCountUseCase

    @Inject
    lateinit var loadExternalAuthAdClickCountUseCase: LoadExternalAuthAdClickCountUseCase

    @Inject
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase

    init {
        DaggerExtauthProviderComponent.factory()
            .create(context)
            .inject(this)
    }

    override fun getExternalAuthMessage(): String {
        val provider: ExternalAuthProvider? = loadExternalAuthCurrentProviderUseCase.execute()
        // With no current provider, the point name falls back to an empty string rather than
        // failing.
        return context.getString(
            R.string.bz_extauth_native_ad_ticker_message,
            provider?.pointName ?: ""
        )
    }

    override fun shouldShowTickerMessage(): Boolean {
        val provider: ExternalAuthProvider? = loadExternalAuthCurrentProviderUseCase.execute()
        val clickCount = loadExternalAuthAdClickCountUseCase.execute()
        // Example: with a provider set, counts 0, 1 and 2 show the ticker; after three clicks the
        // count is 3 and the ticker stays hidden.
        return provider != null && clickCount < MAX_AD_CLICK_COUNT
    }

    override fun onClicked() {
        incrementExternalAuthAdClickCountUseCase.execute()
    }

    companion object {
        /**
         * The number of ad clicks after which the ticker stops showing.
         */
        const val MAX_AD_CLICK_COUNT = 3
    }
}
