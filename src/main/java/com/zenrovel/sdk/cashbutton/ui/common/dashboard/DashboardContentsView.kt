/*
 * A FrameLayout that inflates the dashboard layout and passes the host's lifecycle-style calls
 * (onResume, onPause, opened, hid, onDestroy) on to its banner, dashboard container, random reward
 * view and bubble tips. init must run first with the host activity: it wires the bottom-tab and
 * dashboard callbacks and sets up the reward view's slide-and-fade animation. Both callbacks act
 * through the stored activity, so selections do nothing while it is null. A tab selection opens
 * AvtDashBoardMainActivity on that tab, and an item selection records its code and hands off to
 * MainMenuHelper.landingTab.
 */
package com.zenrovel.sdk.cashbutton.ui.common.dashboard

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.IBottomTabCallback
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.IDashboardCallback
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashbuttonDashboardContentViewBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.MainMenuHelper
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

class DashboardContentsView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    companion object {
        const val NAME = "Dashboard#ContentsView"
    }

    /**
     * Inflated with attachToParent set to true, so the layout becomes this view's child.
     */
    private val binding = AvtcbLyCashbuttonDashboardContentViewBinding.inflate(LayoutInflater.from(context), this, true)
    var activity: Activity? = null

    var selectItemCode = ""
    /**
     * Vertical offset in pixels for the reward animation; it stays 0 until the post block in init
     * runs.
     */
    var animationYPoint = 0f

    fun init(activity: Activity) {
        this.activity = activity

        binding.avtCpBaseBottomTabMenuView.setCallback(activity, CallbackBottomTab())
        binding.avtCpBaseLyDashboardContainer.callbackDashboard = CallbackDashboard()

        // Deferred with post so it runs from the message queue; the reward view starts fully
        // transparent and pushed down by the offset.
        binding.avtCpRandomRewardView.post {
            this.animationYPoint = context.resources.getDimensionPixelSize(R.dimen.avt_cp_base_Button_margin_bottom).toFloat()
            binding.avtCpRandomRewardView.alpha = 0f
            binding.avtCpRandomRewardView.y = this.animationYPoint
        }
        // The callback value drives two opposite moves. With an offset of 100 and a value of 0.5,
        // the reward view gets alpha 0.5 and y 50, while the contents get y -50 and alpha 0.5. At
        // 1 the reward view sits at y 0 fully opaque, and the contents are raised by the whole
        // offset and fully transparent.
        binding.avtCpRandomRewardView.animationCallback = {
            binding.avtCpRandomRewardView.alpha = it
            binding.avtCpRandomRewardView.y = this.animationYPoint - (this.animationYPoint * it)
            binding.avtCpLyDashboardContentsView.y = -(this.animationYPoint * it)
            binding.avtCpLyDashboardContentsView.alpha = 1f - it
        }
    }

    fun onResume() {
        binding.avtCpBaseLinearBanner.onResume()
        binding.avtCpBaseLyDashboardContainer.onResume()
        bindTabOnMark()
    }

    fun onPause() {
        binding.avtCpRandomRewardView.dismiss()
    }

    /**
     * Only runs once init has stored an activity; the reward request is posted to the main looper
     * 500 ms after the banner resumes.
     */
    fun opened() {
        this.activity?.let { activity ->
            binding.avtCpBaseLinearBanner.onResume()
            Handler(Looper.getMainLooper()).postDelayed({
                binding.avtCpRandomRewardView.request(activity)
            }, 500)
        }
    }

    /**
     * Opposite of opened: pauses the banner and dismisses any reward view that is showing.
     */
    fun hid() {
        binding.avtCpBaseLinearBanner.onPause()
        binding.avtCpRandomRewardView.dismiss()
    }

    fun updateBalance(balance: Int) {
        binding.avtCpBaseLyDashboardContainer.updateBalance()
    }

    fun bindTabOnMark() {
        binding.avtCpBaseBottomTabMenuView.bindTabOnMark()
    }

    fun showTips() {
        binding.avtCpBaseDashboardBottomBubbletips.show()
    }

    fun closeTips() {
        binding.avtCpBaseDashboardBottomBubbletips.dismiss()
    }

    fun loadItems() {
        binding.avtCpBaseLyDashboardContainer.loadDashboard()
    }

    fun loadLinearView() {
        binding.avtCpBaseLinearBanner.load()
    }

    fun onDestroy() {
        binding.avtCpBaseLinearBanner.release()
    }

    inner class CallbackBottomTab : IBottomTabCallback {
        override fun onSelected(selectTab: BottomTabMenuType) {
            selectedBottomMenu(selectTab)
        }

        private fun selectedBottomMenu(bottomTabMenuType: BottomTabMenuType) {
            activity?.let {
                AvtDashBoardMainActivity.start(it, MainParcel.createWithTab(
                    bottomTabMenuType))
                // Resets the tab view to NONE once the activity is launched, so no tab stays
                // marked as current here.
                binding.avtCpBaseBottomTabMenuView.setCurrentTab(BottomTabMenuType.NONE)
            }
        }
    }

    inner class CallbackDashboard : IDashboardCallback {
        override fun onSelected(itemType: DashboardItemType, itemCode: String) {
            activity?.let {
                // The code is stored before landing, so it stays readable from this view after the
                // hand-off.
                selectItemCode = itemCode
                MainMenuHelper.landingTab(it,
                    itemType.typeName,
                    itemCode)
            }
        }

        override fun onLoaded() {
        }
    }
}
