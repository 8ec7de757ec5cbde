/*
 * Turns the outcome of a Five custom-layout banner load into the single result of an RxJava
 * Single. On the LOADED state it stores the layout on the provider and emits it. Any other state,
 * or an error, fails the emitter, and an error also clears the provider's stored layout. All
 * playback and interaction callbacks are ignored.
 */
package com.zenvitec.adnadloader.five

import android.view.View
import com.zenvitec.lib.BuzzLog
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import com.five_corp.ad.FiveAdState
import io.reactivex.SingleEmitter

internal class FiveBannerLoadListener(
    private val provider: FiveBannerProvider,
    private val layout: FiveAdCustomLayout,
    private val emitter: SingleEmitter<View>

) : FiveAdListener {
    /**
     * The load callback can report a state other than LOADED, and only LOADED counts as success.
     */
    override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
        if (fiveAdInterface.state == FiveAdState.LOADED) {
            // Set before onSuccess so that any code the subscriber runs on success, such as the
            // provider's bind, already sees the layout.
            provider.adLayout = layout
            emitter.onSuccess(layout)
        } else {
            BuzzLog.e("FiveBannerProvider", "AD not loaded: ${fiveAdInterface.state}")
            // tryOnError is used instead of onError, so an error after the Single has finished or
            // been disposed is dropped rather than sent to RxJava's global error handler.
            emitter.tryOnError(IllegalStateException("FiveBannerProvider AD not loaded: ${fiveAdInterface.state}"))
        }

    }

    override fun onFiveAdError(fiveAdInterface: FiveAdInterface, errorCode: FiveAdListener.ErrorCode) {
        BuzzLog.d("FiveBannerProvider", errorCode.name)
        // Clearing the layout makes a later bind report "No fill" instead of attaching a failed
        // ad.
        provider.adLayout = null
        emitter.tryOnError(IllegalStateException("FiveBannerProvider ${errorCode.name}"))
    }

    override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

    override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

    override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

    override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

    override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

    override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

    override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

    override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

    override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

    override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
        // Do nothing
    }

}
