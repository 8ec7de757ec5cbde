/*
 * Shows a reward overlay on top of a native ad, hidden by default, and reacts to window focus.
 * updateNativeAd injects the view model for the ad's unit and subscribes to its base reward
 * stream; each amount emitted shows the overlay and records the time it was shown. Gaining focus
 * with an eligible ad asks the view model to refresh the amount. Losing focus, or an ineligible
 * ad, clears the view model and hides the overlay with a fade.
 */
package com.zenvitec.buzzad.benefit.presentation.overlay.presentation

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.di.NativeComponentProvider
import com.zenvitec.buzzad.benefit.presentation.di.NativeUnitId
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class NativeToFeedOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var nativeType: NativeType = NativeType.NATIVE

    private var buzzAdTheme: BuzzAdTheme = BuzzAdTheme.getGlobalTheme()

    /**
     * These properties are declared above the init block, so they are already set when init calls
     * applyPrimaryColor. Moving init above them would make it touch views that are not yet
     * assigned.
     */
    private val inflatedView = View.inflate(context, R.layout.bzv_view_native_to_feed_overlay, this)
    private val rippleView = inflatedView.findViewById<View>(R.id.nativeToFeedOverlayRippleView)
    private val popIconLayout =
        inflatedView.findViewById<FrameLayout>(R.id.nativeToFeedOverlayPopIconLayout)
    private val assistiveText =
        inflatedView.findViewById<TextView>(R.id.nativeToFeedOverlayAssistiveText)
    private val emphasizedText =
        inflatedView.findViewById<TextView>(R.id.nativeToFeedOverlayEmphasizedText)
    private val notificationBadge =
        inflatedView.findViewById<FrameLayout>(R.id.nativeToFeedOverlayNotificationBadge)
    private val notificationBadgeText =
        inflatedView.findViewById<TextView>(R.id.nativeToFeedOverlayNotificationBadgeText)

    var buzzAdNavigator: BuzzAdNavigator? = null

    @NativeUnitId
    internal lateinit var nativeUnitId: String

    /**
     * This is set by component.inject in updateNativeAd. Until then, onWindowFocusChanged returns
     * early.
     */
    internal lateinit var viewModel: NativeToFeedOverlayViewModel
    private var nativeAd: NativeAd? = null
    /**
     * Holds only the base reward subscription, and is cleared before each new subscription is
     * added.
     */
    private val compositeDisposable = CompositeDisposable()

    init {
        applyPrimaryColor()
        // The overlay stays hidden until a base reward amount is emitted.
        this.visibility = View.GONE
    }

    private fun applyPrimaryColor() {
        val primaryColor = buzzAdTheme.colorPrimary(context)
        val rippleDrawable = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(primaryColor)
        }
        popIconLayout.background = rippleDrawable
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (!this::viewModel.isInitialized) return

        // A refresh is requested only when the window has focus and the ad is eligible. The amount
        // arrives through the subscription made in updateNativeAd.
        if (hasWindowFocus && viewModel.canUseNativeToFeedOverlay(nativeAd)) {
            viewModel.updateBaseRewardAmount()
        } else {
            viewModel.clear()
            // The fade runs only if the overlay is on screen, but the view is hidden in every
            // case.
            if (this.visibility == View.VISIBLE) {
                val fadeOut =
                    AnimationUtils.loadAnimation(context, R.anim.zenvitec_fade_out_medium)
                startAnimation(fadeOut)
            }
            this.visibility = View.GONE
        }
    }

    fun setBuzzAdTheme(buzzAdTheme: BuzzAdTheme) {
        this.buzzAdTheme = buzzAdTheme
        applyPrimaryColor()
    }

    fun setNativeType(nativeType: NativeType) {
        this.nativeType = nativeType
    }

    fun updateNativeAd(nativeAd: NativeAd?) {
        // Injection and resubscription happen only when the new ad's unit id differs from the
        // current one. Another ad from the same unit keeps the existing subscription. A null ad
        // skips this block but is still stored below.
        if (nativeAd != null && this.nativeAd?.unitId != nativeAd.unitId) {
            val nativeUnitId = nativeAd.unitId
            // This cast throws if the provider registered under that key is not a
            // NativeComponentProvider.
            val component = (Injection.providerMap["BuzzAdBenefit"] as NativeComponentProvider).getNativeComponent(nativeUnitId)
            component.inject(this)
            compositeDisposable.clear()
            // The stream is subscribed on the io scheduler, and results are delivered on the main
            // thread, where the views are updated.
            compositeDisposable.add(viewModel.baseRewardAmount
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    this.showWithBaseReward(it)
                    // Recording the time restarts the minimum interval that
                    // canUseNativeToFeedOverlay checks.
                    viewModel.updateLastShownTimestamp()
                }, {
                    BuzzLog.d(TAG, it)
                })
            )
            // Tapping the ripple hides the overlay without recording a shown time.
            this.rippleView.setOnClickListener {
                viewModel.clear()
                this.visibility = View.GONE
            }
        }
        this.nativeAd = nativeAd
    }

    private fun showWithBaseReward(amount: Int) {
        emphasizedText.text = amount.toString()
        this.visibility = View.VISIBLE
    }

    fun setFeedLink(buzzAdNavigator: BuzzAdNavigator?) {
        this.buzzAdNavigator = buzzAdNavigator
    }

    private fun hasNotificationBadgeText(): Boolean {
        // Returns true only when the badge is visible and its text contains a non-blank character.
        return notificationBadge.visibility == View.VISIBLE && notificationBadgeText.text.isNotBlank()
    }

    companion object {
        private const val TAG = "NativeToFeedOverlayView"
    }
}
