/*
 * Injects native views that the system inflates, since they cannot take constructor arguments.
 * DefaultNativeComponent assembles the overlay view's graph by hand from Dagger _Factory classes,
 * wrapping plain values and lambdas as Providers. It gives each ticker view a new manager. One
 * component serves one unit id, which is passed to both the event tracker and the view.
 */
package com.zenvitec.buzzad.benefit.presentation.di

import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.bi.NativeEventTracker_Factory
import com.zenvitec.buzzad.benefit.presentation.interstitial.DefaultBuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.media.TickerView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdTickerManager_Factory
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayLocalDataSource_Factory
import com.zenvitec.buzzad.benefit.presentation.overlay.data.NativeToFeedOverlayRepositoryImpl_Factory
import com.zenvitec.buzzad.benefit.presentation.overlay.domain.NativeToFeedOverlayUseCase_Factory
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayViewModel_Factory
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView_MembersInjector
import com.zenvitec.buzzad.benefit.presentation.overlay.service.TimeServiceImpl_Factory
import javax.inject.Provider

/**
 * A native unit's graph for the views the system inflates (the native-to-feed overlay, ...).
 */
interface NativeComponent {
    fun inject(nativeToFeedOverlayView: NativeToFeedOverlayView)

    fun inject(tickerView: TickerView)
}

/**
 * What the "BuzzAdBenefit" provider of [com.zenvitec.dagger.base.Injection] gives native views.
 */
interface NativeComponentProvider {
    /**
     * Returns the component for the given unit id, which then reaches every Provider that depends
     * on the unit.
     */
    fun getNativeComponent(unitId: String): NativeComponent
}

/**
 * Over the base's data store and base reward, and the app's default feed unit (none without a
 * feed config).
 */
internal class DefaultNativeComponent(private val unitId: String) : NativeComponent {
    override fun inject(nativeToFeedOverlayView: NativeToFeedOverlayView) {
        val base = BuzzAdBenefitBase.getInstance()
        // Read once per inject call and captured, so both Providers below give this same value.
        val feedUnitId: String? = BuzzAdBenefit.getInstance().config.feedConfig?.unitId
        // The data store lambda runs only when the local data source is built, not here.
        val useCase = NativeToFeedOverlayUseCase_Factory.create(
            NativeToFeedOverlayRepositoryImpl_Factory.create(NativeToFeedOverlayLocalDataSource_Factory.create(Provider { base.core.dataStore })),
            TimeServiceImpl_Factory.create(),
            Provider { feedUnitId },
        )
        // These _Factory objects are unscoped Providers, so each get builds a new view model and a
        // new use case.
        val viewModel = NativeToFeedOverlayViewModel_Factory.create(
            useCase,
            Provider { base.benefitBaseComponent.baseRewardUseCase() },
            NativeEventTracker_Factory.create(Provider { unitId }),
            Provider { feedUnitId },
            Provider { base.core },
        )
        // Each get makes a new navigator, already set to the native-to-feed overlay entry point.
        val navigator = Provider { DefaultBuzzAdNavigator().apply { entryPoint = EntryPoint(EntryPoint.Type.NATIVE_TO_FEED_OVERLAY) } }
        // The member injector fills the view's unit id, view model provider and navigator provider
        // in one pass.
        NativeToFeedOverlayView_MembersInjector.create(Provider { unitId }, viewModel, navigator).injectMembers(nativeToFeedOverlayView)
    }

    override fun inject(tickerView: TickerView) {
        // get on this unscoped factory builds a new manager, one for each ticker view.
        tickerView.nativeAdTickerManager = NativeAdTickerManager_Factory.create().get()
    }
}
