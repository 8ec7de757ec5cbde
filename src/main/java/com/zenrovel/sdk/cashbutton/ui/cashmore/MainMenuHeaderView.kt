/*
 * Draws a menu header with the app bar icon, a nickname or app name, the cash balance and a row of
 * tab items, and shrinks and slides it as a scroll offset changes. On creation it wires the
 * profile tap, fills the profile text from settings and shows the balance, then reads the balance
 * again 100 ms later. setData rebuilds the tab row in a posted task. onScrollOffset caches the
 * header's layout params and height the first time the offset actually changes, then derives size,
 * translation and alpha from each new offset.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtCmMainMenuHeaderBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuTabItem
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileActivity

internal class MainMenuHeaderView(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtCmMainMenuHeaderBinding>(context, attrs) {

    /**
     * Zero means not yet measured. It is read once from the layout, so if the layout has not been
     * measured at that point, it is read again on the next call.
     */
    private var headerHeight: Int = 0
    private var headerParams: ViewGroup.LayoutParams? = null
    /**
     * Starts at 0, so a first call with offset 0 returns at once and caches nothing.
     */
    private var prevOffset: Float = 0f

    private var appNameValue: String = ""
    /**
     * An empty value hides the text view and keeps the previous text. A non-empty value sets the
     * text but does not make the view visible again.
     */
    private fun setAppName(value: String) {
        when {
            value.isEmpty() -> binding.avtCmMfTvAppName.visibility = View.GONE
            else -> {
                appNameValue = value
                binding.avtCmMfTvAppName.text = appNameValue
            }
        }
    }

    private var nickNameValue: String = ""
    private fun setNickName(value: String) {
        nickNameValue = value
        binding.avtCmMfTvName.text = nickNameValue
    }

    init {
        binding.avtCmMfIvTitle.setImageResource(CashButtonConfig.appBarIconResID)
        // The name arrow and the app name are shown only when profile editing is enabled.
        binding.avtCmMfIvNameArrow.isVisible = ZenrovelSDK.useModifyProfile
        binding.avtCmMfTvAppName.isVisible = ZenrovelSDK.useModifyProfile
        binding.avtCmMfTvName.setOnClickListener {
            // The profile screen opens only when the view sits in an Activity. Otherwise the tap
            // does nothing.
            if (context is Activity) {
                ProfileActivity.start(context, WindowStyleParcel(WindowStyleType.POPUP))
            }
        }
        LogTracer.i { "MainMenuHeaderView -> init" }
        updateProfile()

        //잔액 표시
        onCashUpdate(PrefRepository.Account.cash)
        //잠시 후 잔액 다시 표시
        binding.avtCmMfTvCash.postDelayed({
            // The second read shows any balance written to PrefRepository shortly after init.
            binding.avtCmMfTvCash.text = PrefRepository.Account.cash.toLocale
        }, 100)
    }

    //잔액 보여주기
    fun onCashUpdate(cash: Int) {
        LogTracer.i { "MainMenuHeaderView -> updateCashBalance $cash" }
        binding.avtCmMfTvCash.text = cash.toLocale
    }

    fun onScrollOffset(currentOffset: Float, parentWidth: Float, parentHeight: Float) {
        when {
            prevOffset == currentOffset -> return
            else -> {
                if (headerParams == null) {
                    headerParams = binding.avtCmMmHeaderLayout.layoutParams
                }
                if (headerHeight == 0) {
                    headerHeight = binding.avtCmMmHeaderLayout.height
                }
                // Example: with headerHeight 400 and offset 0.5, 400 / 4 is 100 by integer
                // division, so transY is 50 and the new height is 350. With parentWidth 1000 the
                // width becomes 1000 - 500 * 0.5 = 750. At offset 1 the header is half as wide and
                // three quarters as tall.
                val transY = (headerHeight / 4 * currentOffset).toInt()
                val changeValue = (headerHeight / 4)
                headerParams?.width = parentWidth.minus(parentWidth.div(2).times(currentOffset)).toInt()
                headerParams?.height = headerHeight - transY

                // The view's height here is its current laid-out height, which does not yet
                // reflect the params set in this call.
                binding.avtCmMmHeaderLayout.translationY = (parentHeight - binding.avtCmMmHeaderLayout.height) * currentOffset - (transY / 2)
                binding.avtCmMmHeaderLayout.layoutParams = headerParams
                binding.avtCmMfIvTitle.alpha = currentOffset
                binding.avtCmMfIvTitle.translationY = (parentHeight - binding.avtCmMmHeaderLayout.height) * currentOffset - transY
                // At offset 1 the tab row has moved down by 55% of the parent height and is fully
                // transparent.
                binding.avtCmMfLyTabItems.translationY = parentHeight.times(0.55f) * currentOffset
                binding.avtCmMfLyTabItems.alpha = 1f - currentOffset
                prevOffset = currentOffset
            }
        }
    }

    @SuppressLint("ResourceType")
    fun setData(tabItems: ArrayList<ResMain.MainMenuItemEntity>, callback: () -> Unit = {}) {
        // The old items are cleared and the row is hidden before the rebuild. Item creation waits
        // for the posted task.
        binding.avtCmMfLyTabItems.removeAllViews()
        binding.avtCmMfLyTabItems.visibility = View.GONE
        binding.avtCmMfLyTabItems.post {
            tabItems.forEachIndexed { index, entity ->
                val type = MainMenuTabItem.TabType.from(entity.itemType)
                // Disabled entries and unknown item types add no view.
                if (!entity.use || type == MainMenuTabItem.TabType.NONE) {
                    return@forEachIndexed
                }
                LogTracer.i { "MainMenuHeaderView -> addView -> $index, ${type.value} ${entity.use}" }
                val item = MainMenuTabItem(context, null, entity)
                // The test uses the index in the input list, so if entry 0 is skipped, the first
                // added item still gets the left margin. An item at index 0 gets the default
                // params from addView.
                if (index > 0) {
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT
                    )
                    layoutParams.leftMargin = context.resources.getDimension(R.dimen.avt_cm_dimen_main_tab_left_margin).toInt()
                    item.layoutParams = layoutParams
                }
                binding.avtCmMfLyTabItems.addView(item)
            }
            with(AnimationExtension) { binding.avtCmMfLyTabItems.fadeIn() }
            // The callback runs after all items are added and the fade-in has started.
            callback.invoke()
            // The balance area becomes clickable only after setData has run. The context is cast
            // to Activity here without a check.
            binding.avtCmMfLyCash.setOnClickListener { CashHistoryListActivity.start(context as Activity) }
            binding.avtCpChblIvHeaderBalanceIcon.setFillPointIcon(
                R.color.avt_theme_0091EA,
                R.color.avt_theme_FFFFFF
            )
        }
    }

    fun updateProfile() {
        val isUseNickName = AppConstants.Setting.AppInfo.isShowNickName
        val currentNickName = PrefRepository.Account.nickname
        var currentAppName = AppConstants.Setting.AppInfo.name
        LogTracer.i {
            "MainMenuHeaderView -> updateProfile -> isShowNickName: $isUseNickName, " +
                "ZenrovelSDK.loginType: ${ZenrovelSDK.loginType}, " +
                "currentNickName: $currentNickName, " +
                "currentAppName: $currentAppName"
        }
        if (isUseNickName) {
            val newNickNmae = when {
                // An empty stored nickname shows a sign-up placeholder text instead.
                currentNickName.isEmpty() -> "가입하기"
                else -> currentNickName
            }
            setNickName(newNickNmae)
        }
        // For LOGIN_TYPE1 only: if the stored app name is empty, the name from appData is used and
        // also written back to the settings, so later calls read it from there.
        if (ZenrovelSDK.loginType == ZenrovelSDK.LoginType.LOGIN_TYPE1) {
            LogTracer.i { "MainMenuHeaderView -> updateProfile -> newAppName: ${ZenrovelSDK.appData.appName}" }
            val newAppName = when {
                currentAppName.isEmpty() -> {
                    AppConstants.Setting.AppInfo.name = ZenrovelSDK.appData.appName
                    ZenrovelSDK.appData.appName
                }
                else -> currentAppName
            }
            setAppName(newAppName)
        }
    }

    /**
     * Returns the displayed text, so it can be the placeholder or text left from an earlier
     * update.
     */
    val nickName: String
        get() {
            return binding.avtCmMfTvName.text.toString()
        }

    /**
     * Returns the displayed text, which keeps its last value even when an empty name has hidden
     * the view.
     */
    val appName: String
        get() {
            return binding.avtCmMfTvAppName.text.toString()
        }
}
