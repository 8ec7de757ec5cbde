/*
 * Fills an ad slot with a linear ad from LinearADCoordinator and uses a HouseBannerView as the
 * fallback. The placement and a condition-check flag come from XML attributes, and the view loads
 * itself once after construction. On each load the house banner is loaded first, and then an ad is
 * requested. If the condition check blocks the request, onFailure is called directly. The
 * callbacks swap which of the two is visible, and the host is expected to forward onPause,
 * onResume and release.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.ILinearADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerLinearBinding

public class LinearBannerView(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseFrameLayout<AvtcbLyComponentBannerLinearBinding>(context, attrs), ILinearADCoordinatorCallback {
    public companion object {
        public const val NAME: String = "LinearBanner#View"
    }

    /**
     * This default is replaced in init by the value from the lbv_placement attribute.
     */
    public var placementType: LinearADCoordinator.PlacementType = LinearADCoordinator.PlacementType.INAPP
    /**
     * When true, an ad is requested only if PrefRepository reports the dashboard-banner condition.
     */
    private var checkCondition = false

    private val linearADCoordinator: LinearADCoordinator

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.LinearBannerView,
        ).also { styleable ->
            this.checkCondition = styleable.getBoolean(R.styleable.LinearBannerView_lbv_show_condition_check, false)
            // Attribute values 1–6 map to the placements below; 0 or any other number gives INAPP.
            // For example, 6 gives INAPP_50.
            placementType = when (styleable.getInt(R.styleable.LinearBannerView_lbv_placement, 0)) {
                1 -> LinearADCoordinator.PlacementType.TICKET
                2 -> LinearADCoordinator.PlacementType.RV_TICKET
                3 -> LinearADCoordinator.PlacementType.CASH_BOX
                4 -> LinearADCoordinator.PlacementType.POP_POP_BOX
                5 -> LinearADCoordinator.PlacementType.ATTENDANCE_BOX
                6 -> LinearADCoordinator.PlacementType.INAPP_50
                else -> LinearADCoordinator.PlacementType.INAPP
            }
            // The coordinator keeps the placement resolved here, so reassigning placementType
            // later changes only what load passes to the house banner.
            linearADCoordinator = LinearADCoordinator(
                context = context,
                placementType = placementType,
                callback = this,
            )
            styleable.recycle()
        }
        // The first load is queued on the UI thread instead of running inside the constructor.
        post { load() }
    }

    public fun load() {
        LogTracer.i {
            "$NAME -> ${context::class.java.simpleName} -> load() -> check : $checkCondition " +
                    "condition : ${PrefRepository.Account.isConditionToSeeTheDashBoardBanner()}"
        }
        // The house banner starts loading before the ad result arrives, so it is ready if the
        // fallback is needed.
        binding.avtCpCbrlHouseBanner.load(placementType)
        if (checkCondition) {
            if (PrefRepository.Account.isConditionToSeeTheDashBoardBanner()) {
                linearADCoordinator.requestAD()
            } else {
                LogTracer.i { "$NAME -> onFailure -> userGroupName is iron_1" }
                // The coordinator is skipped and the fallback is shown as if the ad had failed.
                onFailure(false)
            }
        } else {
            linearADCoordinator.requestAD()
        }
    }

    override fun oSuccess(adView: View) {
        with(binding.avtCpCbllLinearBannerFrame) {
            // Any earlier ad view is removed, so the frame holds only the newest one.
            removeAllViews()
            addView(adView)
        }
        binding.avtCpCbllLinearBannerFrame.toVisible(true)
        binding.avtCpCbrlHouseBanner.dismiss()
    }

    override fun onFailure(isCondition: Boolean) {
        binding.avtCpCbllLinearBannerFrame.toVisible(false)
        // Whatever the cause, the ad frame is hidden and the house banner is revealed in its
        // place.
        binding.avtCpCbrlHouseBanner.show()
    }

    public fun isLoaded(): Boolean = linearADCoordinator.isLoaded

    public fun onPause() {
        linearADCoordinator.onPause()
    }

    public fun onResume() {
        linearADCoordinator.onResume()
    }

    public fun release() {
        linearADCoordinator.release()
    }
}
