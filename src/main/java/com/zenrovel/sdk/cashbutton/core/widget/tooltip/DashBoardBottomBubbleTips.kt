package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResOfferWallAvailableReward
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentDashBoardBubbleToolTipsBinding
import org.joda.time.DateTime

/**
 * Bubble tip view that starts hidden and becomes visible only through show(), after a chain of
 * guard checks and a successful reward request; dismiss() hides it again.
 */
class DashBoardBottomBubbleTips @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentDashBoardBubbleToolTipsBinding>(context, attrs) {
    companion object {
        const val NAME = "DashBoardBottomBubbleTips"
    }

    /**
     * Fixes the initial layout: the view itself is gone, only the left arrow is displayed, and the
     * close button routes to dismiss().
     */
    init {
        this.visibility = View.GONE
        this.binding.avtCpBaseIvBubbleTipsLeftArrow.apply {
            visibility = View.VISIBLE
        }
        this.binding.avtCpBaseIvBubbleTipsRightArrow.apply {
            visibility = View.GONE
        }
        this.binding.avtCpBaseIvBubbleTipsClose.apply {
            setOnClickListener { dismiss() }
        }
    }

    /**
     * Acts only while visible, so repeated calls do nothing; alpha is dropped to 0, which is why
     * the success path must set it back to 1 before showing.
     */
    fun dismiss() {
        if (this.visibility == View.VISIBLE) {
            this.binding.avtCpBaseIvBubbleTipsMessage.text = ""
            this.visibility = View.GONE
            this.alpha = 0f
        }
    }

    fun show() {
        // The cast requires the view to be created with an Activity context; any other context
        // makes the `as` cast throw.
        val activity = this.context as Activity
        // Day of year (1 to 366), taken before the request so the stored value reflects when
        // show() was called; the year is not kept.
        val today = DateTime.now().dayOfYear().get()
        // Each guard below returns before any network call, so the tip is requested only when all
        // pass.
        if (ZenrovelSDK.loginType == ZenrovelSDK.LoginType.LOGIN_TYPE3) {
            LogTracer.i { "$NAME -> ZenrovelSDK.LoginType.MORE_TYPE3" }
            return
        }

        // Proceeds only when the coin balance is zero or below.
        if (AppDataStore.Coin.balance > 0) {
            LogTracer.i { "$NAME -> requestOfferWallAvailableRewardTips AppDataStore.Coin.balance > 0 " }
            return
        }

        if (TutorialHelper.hasTutorial) {
            LogTracer.i { "DashBoardBubbleTips -> show () TutorialHelper.hasTutorial" }
            return
        }

        // The pref flag must be true to continue.
        if (!PrefRepository.Tips.hasOfferWallTotalRewardTips) {
            LogTracer.i { "$NAME -> requestOfferWallAvailableRewardTips !PrefRepository.Tips.hasOfferWallTotalRewardTips ${PrefRepository.Tips.showOfferwallTotalRewardDateTime}" }
            return
        }

        if (activity.isFinishing) {
            LogTracer.i { "$NAME -> activity.isFinishing " }
            return
        }

        // The request completes asynchronously, so the activity may have started finishing by
        // then; the callback checks again before touching the view.
        ApiAdvertising.getOfferwallsAvailableReward(object : IEnvelopeCallback<ResOfferWallAvailableReward> {
            override fun onSuccess(success: ResOfferWallAvailableReward) {
                if (activity.isFinishing.not()) {
                    showOfferWallAvailableRewardTips(success.totalAvailableReward.getToLocale())
                }
            }

            // Failures are ignored and the tip simply stays hidden.
            override fun onFailure(failure: EnvelopeFailure) {}

            private fun showOfferWallAvailableRewardTips(totalReward: String) {
                LogTracer.i { "$NAME -> show()" }
                PrefRepository.Tips.showOfferwallTotalRewardDateTime = today
                // The string resource is formatted with the localized total, then
                // getInAppPointName is applied to the result.
                this@DashBoardBottomBubbleTips.binding.avtCpBaseIvBubbleTipsMessage.text =
                    context.getString(R.string.zenrovel_string_offerwall_tips_available_reward)
                        .format(totalReward)
                        .getInAppPointName()
                this@DashBoardBottomBubbleTips.alpha = 1F
                this@DashBoardBottomBubbleTips.visibility = View.VISIBLE
                // with(AnimationExtension) brings the scaleIn extension into scope; it runs with a
                // bounce interpolator over 100 ms.
                with(AnimationExtension) {
                    this@DashBoardBottomBubbleTips.scaleIn(interpolator = BounceInterpolator(), duration = 100L)
                }
            }
        })
    }
}
