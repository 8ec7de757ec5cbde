/*
 * Declares the graph for one pop unit. Factory.create takes the unit id, the data store name, the
 * configs, the privacy use cases, the feed pieces, Retrofit and SdkFeedGame. The built component
 * then fills the pop's classes through inject and hands out shared objects such as BuzzAdPop, the
 * use cases and PrivacyPolicyManager. create has to come first; every other member reads from the
 * graph it built.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.DefaultPopHeaderViewAdapter
import com.zenvitec.buzzad.benefit.pop.PedometerPopHeaderViewAdapter
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.application.PreloadAndShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase
import retrofit2.Retrofit

/** The pop's object graph for one pop unit (DaggerPopComponent). */
internal interface PopComponent {
    fun inject(defaultPopHeaderViewAdapter: DefaultPopHeaderViewAdapter)

    fun inject(buzzAdPop: BuzzAdPop)

    fun inject(popContentActivity: PopContentActivity)

    /** The pedometer header takes the pop's config, as the default header does. */
    fun inject(pedometerPopHeaderViewAdapter: PedometerPopHeaderViewAdapter) {
        // This is done by hand in a default method rather than by field injection, and the adapter
        // gets the same PopConfig that popConfig() gives this graph.
        pedometerPopHeaderViewAdapter.popConfig = popConfig()
    }

    fun buzzAdPop(): BuzzAdPop

    fun feedHandler(): FeedHandler

    fun popConfig(): PopConfig

    fun popOptInManager(): BuzzAdPopOptInManager

    fun showPopUseCase(): ShowPopUseCase

    fun preloadAndShowPopUseCase(): PreloadAndShowPopUseCase

    fun privacyPolicyManager(): PrivacyPolicyManager

    fun customPreviewMessageUseCase(): CustomPreviewMessageUseCase

    /**
     * Hands out a factory rather than a PottoComponent, so the potto graph is made only when a
     * caller asks for it.
     */
    fun pottoComponent(): PottoComponent.Factory

    interface Factory {
        fun create(
            popModule: PopModule,
            context: Context,
            @PopUnitId popUnitId: String,
            dataStoreName: String,
            popConfig: PopConfig,
            config: BuzzAdBenefitBaseConfig,
            privacyPolicyGrantUseCase: PrivacyPolicyGrantUseCase,
            privacyPolicyUiUseCase: PrivacyPolicyUiUseCase,
            feedHandler: FeedHandler,
            retrofit: Retrofit,
            feedViewModelFactory: FeedViewModelFactory,
            buzzRoulette: SdkFeedGame,
        ): PopComponent
    }
}
