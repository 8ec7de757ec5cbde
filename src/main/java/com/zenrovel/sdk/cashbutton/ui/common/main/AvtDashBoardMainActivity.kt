/*
 * Runs a dashboard screen whose bottom tab bar switches between feed, offerwall, cash-use,
 * inventory and more pages held as fragments in one container. Callers launch it through start
 * with a MainParcel stored under "parcel:bottom-tab-type". onCreate and onNewIntent read that
 * parcel, drop all existing fragments and land on the requested tab. Tab selection from the bar or
 * from landing goes through onSelected, which maps the tab to a fragment name. transactionFragment
 * then creates that fragment once, caches it in fragmentList and shows it while hiding the rest.
 * The same cache receives forwarded events, activity results and feed rewards, and the banner view
 * follows the activity lifecycle.
 */
package com.zenrovel.sdk.cashbutton.ui.common.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.IBottomTabCallback
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyMainContainerActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.feed.FeedMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.inventory.InventoryMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.more.MoreMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.offerwall.OfferWallMainFragment
import com.zenrovel.sdk.cashbutton.ui.common.use.UseCashMainFragment

internal class AvtDashBoardMainActivity : AppBaseActivity<AvtcbLyMainContainerActivityBinding>(),
    IBottomTabCallback {
    /**
     * Name of the fragment shown last; onActivityResult uses it to route results, and it stays
     * empty until a tab has been shown.
     */
    private var currentFragmentName = ""
    /**
     * Cache of created tab fragments keyed by the names onSelected passes in; a fragment is built
     * only on the first visit to its tab.
     */
    private val fragmentList: HashMap<String, Fragment> = hashMapOf()

    var landingAdvertiseID: String? = null
    var landingType: BottomTabMenuType = BottomTabMenuType.NONE
    var isLandingCheckPermission = false
    var isClickMainAttendanceBox = false
    var isRefreshOfferwallList: Boolean = false

    companion object {
        const val ViewCode = "00100"
        const val ViewName = "AvtDashBoardMainActivity"
        fun start(activity: Activity, parcel: MainParcel, close: Boolean = false) {
            LogTracer.e("jdoe") { "AvtDashBoardMainActivity -> start" }
            // The intent is built and started only inside the initialization callback, so nothing
            // launches if that check does not call back.
            CashButtonConfig.checkZenvitecInitialize {
                val intent = Intent(activity, AvtDashBoardMainActivity::class.java).apply {
                    putExtra("parcel:bottom-tab-type", parcel)
                    // With CLEAR_TOP, a running instance that receives the intent through
                    // onNewIntent lands on the new tab instead of stacking a second dashboard.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                activity.start(intent, ActivityTransitionType.NONE.value, close)
            }
        }
    }

    override val activityTransitionType: ActivityTransitionType
        get() = ActivityTransitionType.NONE
    /**
     * Fans every event out to all cached fragments after the optional tab mark; the hard cast
     * throws ClassCastException if a cached fragment is not a MainBaseFragment.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            if (action == FlowerAction.ACTION_NAME_MENU_ON_MARK) {
                binding.avtCpMcaBottomTabMenuView.bindTabOnMark()
            }
            this@AvtDashBoardMainActivity.fragmentList.entries.forEach { (_, fragment) ->
                (fragment as MainBaseFragment<*>).receiveFlowerObserver(action, extras)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CashButtonConfig.checkZenvitecInitialize {
            binding.avtCpMcaBottomTabMenuView.setCallback((this), this)

            // The saved-state parcel takes precedence over the launch extra, so after recreation
            // the tab open at save time wins over the originally requested one. Clearing first
            // removes fragments the FragmentManager restored, which fragmentList no longer
            // references and could otherwise never hide.
            savedInstanceState?.getParcelable<MainParcel>("parcel:bottom-tab-type")?.let {
                clearFragment()
                moveToLanding(it)
            } ?: extraParcel<MainParcel>("parcel:bottom-tab-type")?.let {
                clearFragment()
                moveToLanding(it)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Fragments are dropped before the extras are checked, so the landing tab is rebuilt from
        // scratch.
        clearFragment()
        (intent?.extras?.getParcelable<MainParcel>("parcel:bottom-tab-type"))?.let {
            moveToLanding(it)
        } ?: kotlin.run {
            // Returning from the Zenvitec settings monitor opens the "more" tab
            if (intent?.extras?.getInt("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == 3900)
                onSelected(BottomTabMenuType.MORE)
            else
                LogTracer.e { "MainActivity --> onNewIntent --> { parcel= null }" }
        }
    }

    /**
     * The fields are set before onSelected because makeFragmentByName reads
     * isClickMainAttendanceBox when it creates the offerwall fragment.
     */
    private fun moveToLanding(parcel: MainParcel) {
        landingAdvertiseID = parcel.advertiseID
        isClickMainAttendanceBox = parcel.isClickMainAttendanceBox

        binding.avtCpMcaBottomTabMenuView.setCurrentTab(parcel.bottomTabMenuType)
        landingType = parcel.bottomTabMenuType
        onSelected(parcel.bottomTabMenuType)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.avtCpMcaLinearBanner.release()
    }

    private fun clearFragment() {
        try {
            val transaction = supportFragmentManager.beginTransaction()
            // All fragments go in one transaction. The finally block empties the cache even if
            // commit throws, for example after state has been saved, so later selections rebuild
            // fresh fragments.
            supportFragmentManager.fragments.onEach { fragment ->
                LogTracer.i { "AvtDashBoardMainActivity -> clearFragment -> removed($fragment)" }
                transaction.remove(fragment)
            }
            transaction.commit()
        } catch (e: Exception) {
            LogTracer.i { "AvtDashBoardMainActivity -> clearFragment -> Exception -> { ${e.message}" }
        } finally {
            fragmentList.clear()
        }
    }

    private fun makeFragmentByName(fragmentName: String): Fragment? {
        return when (fragmentName) {
            "OfferwallMainFragment" -> OfferWallMainFragment.createInstance(
                isClickMainAttendanceBox
            )

            "MoreMainFragment" -> MoreMainFragment.createInstance()
            "ZenviTec#FeedMainFragment" -> FeedMainFragment.createInstance()
            "InventoryMainFragment" -> InventoryMainFragment.createInstance()
            "UseCashMainFragment" -> UseCashMainFragment.createInstance()
            else -> null
        }
    }

    /**
     * Example: selecting OFFERWALL and then MORE creates and adds each on its first visit. Going
     * back to OFFERWALL finds it cached, so it is shown and MORE is hidden without building it
     * again. Because of this, isClickMainAttendanceBox only affects the offerwall's first
     * creation.
     */
    private fun transactionFragment(selectFragmentName: String) {
        val transaction = supportFragmentManager.beginTransaction()
        if (!fragmentList.containsKey(selectFragmentName)) {
            makeFragmentByName(selectFragmentName)?.also { tempFragment ->
                fragmentList[selectFragmentName] = tempFragment
                if (supportFragmentManager.findFragmentByTag(selectFragmentName) == null) {
                    transaction.add(R.id.avt_cp_mca_ly_content_view, tempFragment, null)
                }
            }
        }
        // Every cached fragment is shown or hidden, so exactly one stays visible and
        // currentFragmentName follows it.
        fragmentList.entries.forEach { (fragmentName, fragment) ->
            if (fragmentName == selectFragmentName) {
                transaction.show(fragment)
                currentFragmentName = fragmentName
            } else {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpMcaLinearBanner.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpMcaLinearBanner.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the visible tab's fragment receives the result; hidden tabs do not.
        fragmentList[currentFragmentName]?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // Saves the tab the bar shows now together with the landing values, so onCreate can
            // restore it through the same moveToLanding path.
            outState.putParcelable(
                "parcel:bottom-tab-type",
                MainParcel(
                    bottomTabMenuType = binding.avtCpMcaBottomTabMenuView.getCurrentTab(),
                    advertiseID = landingAdvertiseID.orEmpty(),
                    isClickMainAttendanceBox = isClickMainAttendanceBox
                ),
            )
        } catch (e: Exception) {
            LogTracer.e {
                "AvtDashBoardMainActivity -> onSaveInstanceState -> Exception -> ${e.message}"
            }
        }
    }

    fun feedTotalReward(reward: String) {
        // Does nothing until the feed tab has been opened, because the feed fragment exists in the
        // cache only after that.
        fragmentList.forEach { (fragmentName, fragmentObject) ->
            (fragmentObject as? FeedMainFragment)?.feedTotalReward(reward)
        }
    }

    override fun onSelected(selectTab: BottomTabMenuType) {
        LogTracer.e { "AvtDashBoardMainActivity -> onSelected ${binding.avtCpMcaLinearBanner.isLoaded()}" }
        // The banner is reloaded on a tab change only if it has already loaded once.
        if (binding.avtCpMcaLinearBanner.isLoaded()) {
            binding.avtCpMcaLinearBanner.load()
        }
        when (selectTab) {
            BottomTabMenuType.OFFERWALL -> transactionFragment("OfferwallMainFragment")
            // NEWS and FEED share one cached feed fragment, so switching between them keeps a
            // single feed instance.
            BottomTabMenuType.NEWS, BottomTabMenuType.FEED -> transactionFragment("ZenviTec#FeedMainFragment")
            BottomTabMenuType.USE -> transactionFragment("UseCashMainFragment")
            BottomTabMenuType.INVENTORY -> transactionFragment("InventoryMainFragment")
            BottomTabMenuType.MORE -> transactionFragment("MoreMainFragment")
            else -> {}
        }
    }

    fun actionClose() {
        finish()
    }
}
