/*
 * Shows a collapsible header above a scrolling list of menu views built from synchronized
 * cash-more data. After view binding it wires the app bar's scroll and click handlers, then
 * requests the menu. On success it shows a guide dialog, fills the header tabs, syncs dashboard
 * data, and builds the enabled menu items one at a time in list order. Views of certain item types
 * are kept in fields so that resume, pause and destroy can be passed on to them. On resume it
 * compares the header's app name and nickname with the stored values, and under one login type it
 * restarts the app's launch task when they differ.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtCmMainMenuFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuItem
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.google.android.material.appbar.AppBarLayout

internal class CashMorePlusMainMenuFragment : AppBaseFragment<AvtCmMainMenuFragmentBinding>() {
    companion object {
        private const val NAME = "CashMorePlusMainMenuFragment"

        fun createInstance(): CashMorePlusMainMenuFragment {
            return CashMorePlusMainMenuFragment()
        }
    }

    override fun onCompleteViewBinding() {
        LogTracer.i { "$NAME -> onCompleteViewBinding()" }
        try {
            // Both heights fall back to 0F when the fragment has no context.
            val appBarHeight = context?.resources?.getDimension(R.dimen.avt_cm_dimen_appbar_height) ?: 0F
            val toolbarHeight = context?.resources?.getDimension(R.dimen.avt_cm_dimen_toolbar_height) ?: 0F

            binding.avtCmMfAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
                val width = binding.avtCmMfHeader.width.toFloat()
                // The app bar offset runs from 0 down to minus the collapsible range, so the value
                // passed on goes from 0 when expanded to 1 when collapsed: app bar 200, toolbar
                // 56, range 144, offset -72 gives 0.5.
                val scrollRange = appBarHeight - toolbarHeight
                binding.avtCmMfHeader.onScrollOffset(-(offset / scrollRange), width, scrollRange)
            })

            // open
            binding.avtCmMfHeader.setOnClickListener(::expandAppBar)
            // Tapping the header expands the app bar, and tapping the title icon collapses it.
            binding.avtCmMfIvTitle.setOnClickListener(::collapseAppBar)
            binding.avtCmMfIvTitle.setImageResource(CashButtonConfig.appBarIconResID)
            // The close button is shown only when the SDK flag allows it, and it finishes the host
            // activity.
            binding.avtCmMfIvClose.visibility = if (ZenrovelSDK.useCashButtonChannelingCloseButton) View.VISIBLE else View.GONE
            binding.avtCmMfIvClose.setOnClickListener(::closeActivity)

        } catch (exception: Exception) {
            // Setup errors are only logged, and the menu request below still runs.
            LogTracer.i { "$NAME -> $exception" }
        }
        requestMainMenu()

    }

    override fun onDestroy() {
        try {
            // Exceptions during cleanup are swallowed so that super.onDestroy always runs.
            cashMoreGuideDialog?.dismiss()
            winnerRollingView?.onDestroy()
            rewardCpcBannerView?.onDestroy()

        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * A new dialog is created and shown on each successful synchronization.
     */
    private var cashMoreGuideDialog = null as CashMoreGuideDialog?

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume" }
        super.onResume()

        // These views stay null until the menu build assigns them, so the calls are skipped before
        // then.
        offerWallView?.onResume()
        nativeBannerView?.onResume()
        rewardCpcBannerView?.onResume()

        val headerAppName = binding.avtCmMfHeader.appName
        val currentAppName = AppConstants.Setting.AppInfo.name
        val newAppName = ZenrovelSDK.appData.appName

        // When the stored setting name is empty, the SDK's app name is expected instead.
        val expectedAppName = if (currentAppName.isEmpty()) {
            ZenrovelSDK.appData.appName
        } else {
            currentAppName
        }

        // This is true when the header shows an outdated app name or a nickname that differs from
        // the stored account nickname.
        val check = (headerAppName != expectedAppName) || (binding.avtCmMfHeader.nickName != PrefRepository.Account.nickname)

        LogTracer.i { "$NAME -> onResume -> currentAppName: $currentAppName, newAppName: $newAppName, check: $check" }
        // Only LOGIN_TYPE1 triggers a restart, and the profile is refreshed before it.
        val needRestartApp = (ZenrovelSDK.loginType == ZenrovelSDK.LoginType.LOGIN_TYPE1) && check

        binding.avtCmMfHeader.updateProfile()

        if (needRestartApp) {
            restartApp()
        }
    }

    override fun onPause() {
        super.onPause()

        offerWallView?.onPause()
        nativeBannerView?.onPause()
        rewardCpcBannerView?.onPause()
    }

    fun onCashUpdate(cash: Int) = binding.avtCmMfHeader.onCashUpdate(cash)
    fun updateProfile() = binding.avtCmMfHeader.updateProfile()

    private fun expandAppBar(v: View) {
        binding.avtCmMfAppBarLayout.setExpanded(true)
    }

    private fun collapseAppBar(v: View) {
        binding.avtCmMfAppBarLayout.setExpanded(false)
    }

    private fun closeActivity(v: View) {
        activity?.finish()
    }

    /**
     * Filled from AppDataStore after synchronization, and read by setMainMenu.
     */
    var menuItems: ArrayList<ResMain.MainMenuItemEntity> = arrayListOf()
    var offerWallView = null as MainMenuItem?
    var rewardCpcBannerView = null as MainMenuItem?
    var nativeBannerView = null as MainMenuItem?
    var winnerRollingView = null as MainMenuItem?

    fun requestMainMenu() {
        try {
            AppDataStore.CashMore.synchronization(
                activity = requireActivity(), onSuccess = {
                    activity?.let {
                        cashMoreGuideDialog = CashMoreGuideDialog(it as AppCompatActivity)
                        cashMoreGuideDialog?.show()

                        // The header data is set first. Its callback then swaps in the new menu
                        // items and clears the scroll view, so a repeated request does not stack
                        // old views.
                        binding.avtCmMfHeader.setData(tabItems = AppDataStore.CashMore.tabItems) {
                            menuItems = AppDataStore.CashMore.menuItems
                            binding.avtCmmFScrollView.removeAllViews()

                            AppDataStore.DashBoard.synchronization {
                                setMainMenu()
                            }
                        }
                    }
                }, onFailure = { _ ->
                    activity?.let {
                        // The error view's retry action runs the whole request again.
                        binding.avtCmNetWorkError.show(it, Envelope.FailureType.ERROR) {
                            requestMainMenu()
                        }
                    }
                })
        } catch (e: NullPointerException) {
            LogTracer.e { "$NAME -> requestMainMenu -> binding is null" }
        }
    }

    private fun restartApp() {
        LogTracer.i { "$NAME -> restartApp" }
        context?.let {
            val intent = it.packageManager.getLaunchIntentForPackage(it.packageName)
            // This builds an intent that starts the launch activity as the root of a new task.
            val newIntent = Intent.makeRestartActivityTask(intent?.component)
            newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(newIntent)
        }
    }

    /**
     * Each item's view is added inside its callback before the next position starts, which keeps
     * list order. For items [A used, B unused, C used], A is built, B is skipped and C is built.
     * Position 3 is then at least the size, so onCompletedMainMenu runs.
     */
    private fun setMainMenu(position: Int = 0) {
        activity?.let { activity ->
            if (position >= menuItems.size) {
                onCompletedMainMenu()
                return
            }
            val item = menuItems[position]
            LogTracer.i { "$NAME -> setMainMenuItem -> $position ${menuItems.size} isUse : ${item.use}" }
            if (!item.use) {
                setMainMenu(position.plus(1))
                return
            }
            MainMenuItem(activity, position, item) { view ->
                binding.avtCmmFScrollView.addView(view)
                // Only these four types are kept in fields for lifecycle forwarding, and other
                // types are just added.
                when (item.itemType) {
                    MainMenuItem.MenuType.BuzzADNative.value -> nativeBannerView = view
                    MainMenuItem.MenuType.Offerwalls.value -> offerWallView = view
                    MainMenuItem.MenuType.Winner.value -> winnerRollingView = view
                    MainMenuItem.MenuType.RewardCpc.value -> rewardCpcBannerView = view
                }
                setMainMenu(position.plus(1))
            }
        }
    }

    /**
     * When the build finishes, the native banner is resumed. After 400 ms, initCashButton is
     * called, but only if the host is a CashMoreMainActivity.
     */
    private fun onCompletedMainMenu() {
        nativeBannerView?.onResume()
        binding.avtCmmFScrollView.postDelayed({
            if (activity is CashMoreMainActivity) {
                (activity as CashMoreMainActivity).initCashButton()
            }
        }, 400)
    }
}
