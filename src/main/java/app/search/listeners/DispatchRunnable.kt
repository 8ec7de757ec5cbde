package app.search.listeners

import androidx.lifecycle.ComputableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.communicator.AppLovinCommunicatorMessage
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerAdsviser
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialAdsviser
import com.zenrovel.pointhome.builder.PointHomeService
import com.zenrovel.pointhome.builder.PointHomeSlider
import com.zenrovel.pointhome.button.FloatingViewHolder
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.firebase.installations.FirebaseInstallations
import com.renritix.tvmaster.util.SoftInputUtils
import com.renritix.tvmaster.view.common.searchtoolbar.SearchToolbarManager
import com.kakao.adfit.ads.ba.e
import com.kakao.adfit.ads.media.MediaAdView
import com.kakao.adfit.common.matrix.g
import com.mmc.man.view.AdManView
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.BaseAd
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.omsdk.OMInjector
import app.async.MultiCallback

// Runnable whose action is selected by [type].
class DispatchRunnable(private val target : Any, private val type : Int) : Runnable{
    override fun run(){
        // Each type casts target without a check, so a wrong pairing throws ClassCastException
        // when the runnable runs.
        when(type){
            0->{
                (target as SearchToolbarManager).apply{
                    SoftInputUtils.showSoftInputV2(searchInput)
                }
            }
            1->MediaAdView.b(target as MediaAdView)
            2->{
                target as ComputableLiveData<Any>
                // Recomputes while the data is invalidated and posts the latest value.
                do{
                    var computed = false
                    // compareAndSet on d lets only one runner enter; others skip straight to the
                    // loop condition.
                    if(target.d.compareAndSet(false, true)){
                        try{
                            var value : Any? = null
                            // Each pass clears c and recomputes, so repeated sets of c during
                            // computation are folded into one final value.
                            while(target.c.compareAndSet(true, false)){
                                computed = true
                                value = target.a()
                            }
                            // A value is posted only when at least one computation ran, so a run
                            // that finds c already clear posts nothing.
                            if(computed) target.b.i(value)
                        }
                        finally{
                            // d is released in finally so a throwing computation does not block
                            // later runs.
                            target.d.set(false)
                        }
                    }
                }while(computed && target.c.get())
            }
            3->{
                with(target as ProcessLifecycleOwner) {
                    if (c == 0) {
                        // d is set in the first check, so when b is also 0, ON_PAUSE and ON_STOP
                        // are both dispatched in one run, in that order.
                        d = true
                        h.f(Lifecycle.Event.ON_PAUSE)
                    }
                    if (b == 0 && d) {
                        h.f(Lifecycle.Event.ON_STOP)
                        f = true
                    }
                }
            }
            4->{
                AppLovinFullscreenActivity.a(target as AppLovinFullscreenActivity)
            }
            5->{
                com.applovin.exoplayer2.ui.b.b(target as com.applovin.exoplayer2.ui.b)
            }
            6->{
                MessagingServiceImpl.c(target as AppLovinCommunicatorMessage)
            }
            7->{
                MaxNativeAdView.c(target as MaxNativeAdView)
            }
            8->{
                MaxAdPlacer.c(target as MaxAdPlacer)
            }
            9->{
                BannerAdsviser.a(target as BannerAdsviser)
            }
            10->{
                InterstitialAdsviser.a(target as InterstitialAdsviser)
            }
            11->{
                PointHomeService.a(target as PointHomeSlider)
            }
            12->{
                @Suppress("UNCHECKED_CAST")
                FloatingViewHolder.a(target as Function0<Unit>)
            }
            13->{
                com.fsn.cauly.blackdragoncore.contents.c_2.a(target as com.fsn.cauly.blackdragoncore.contents.c_2)
            }
            14->{
                target as WorkInitializer
                // Passes a MultiCallback with the same target and selector 6.
                target.d.b(MultiCallback(target, 6))
            }
            15->{
                target as CarouselLayoutManager
                target.c1()
            }
            16->{
                FirebaseInstallations.d(target as FirebaseInstallations)
            }
            17->{
                e.f(target as e)
            }
            18->{
                g.a(target as g)
            }
            19->{
                target as AdManView
                target.b()
            }
            20->{
                UnityAdsImplementation.a(target as IUnityAdsTokenListener)
            }
            21->{
                BiddingBaseManager.c(target as BiddingBaseManager)
            }
            22->{
                ShowOperationState.a(target as ShowOperationState)
            }
            23->{
                BannerView.a(target as BannerView)
            }
            24->{
                ScarBannerContainer.a(target as ScarBannerContainer)
            }
            25->{
                target as IUnityAdsInitializationListener
                target.onInitializationComplete()
            }
            26->{
                AnalyticsClient.b(target as VungleThreadPoolExecutor)
            }
            27->{
                BaseAd.b(target as BaseAd)
            }
            28->{
                BaseAdLoader.a(target as BaseAdLoader)
            }
            else->{
                OMInjector.a(target as OMInjector)
            }
        }
    }
}
