/*
 * Hosts the promotion bottom sheet for a unit id, and handles the settings-result intent that
 * arrives after the overlay permission screen. The activity and the dialog fragment get the same
 * PromotionPopViewModel, because both use this activity as the ViewModelProvider owner. The
 * fragment writes flags into it: dismissed, enable pressed, settings shown and popup canceled. The
 * observers registered in onCreate turn those flags into finish() calls. Both onCreate and
 * onNewIntent send the intent through handleIntent.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.eventbus.PromotionPopSuccess
import com.zenvitec.buzzad.benefit.pop.eventbus.RxBus
import com.zenvitec.lib.BuzzLog

class PromotionPopActivity : AppCompatActivity() {

    /**
     * Becomes true only through the settings-shown observer. The next onResume, for example on
     * return from the system settings screen, then finishes the activity.
     */
    private var permissionSettingsShown = false
    private lateinit var viewModel: PromotionPopViewModel

    // True when the intent carries a successful settings result for the pop request code
    private fun isSettingsResultOk(intent: Intent): Boolean {
        // The defaults false and 0 make an intent without these extras count as a normal launch. A
        // result counts only if its request code equals the fragment's REQUEST_CODE_SHOW_POP
        // (100).
        return intent.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false)
                && intent.getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0) == PromotionPopDialogFragment.REQUEST_CODE_SHOW_POP
    }

    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            finish()
            return
        }

        // A settings result never opens the dialog. It publishes success only if permission is now
        // granted, then finishes.
        if (isSettingsResultOk(intent)) {
            publishPermissionSuccess()
            finish()
            return
        }

        var unitId = intent.getStringExtra(KEY_UNIT_ID)
        // A missing or empty unit id finishes at once, with nothing shown.
        if (unitId == null || TextUtils.isEmpty(unitId)) {
            finish()
        } else {
            openPromotionPopDialog(unitId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BuzzLog.d(TAG, "onCreate()")
        setContentView(R.layout.activity_promotion_pop)

        // This activity-scoped instance is the one the fragment reaches through
        // ViewModelProvider(activity), so the fragment's setValue calls reach the observers below.
        viewModel = ViewModelProvider(this, PromotionPopViewModelFactory()).get(PromotionPopViewModel::class.java)
        viewModel.getPromotionPopFragmentDismissed().observe(this, Observer { fragmentDismissed ->
            if (fragmentDismissed) {
                // This is read at dismissal time. The enable button has already set it to true
                // when its dismiss() runs.
                val isPressed = viewModel.getEnablePopPressed().value
                // The enable button sets enablePopPressed before calling dismiss(), so a dismissal
                // from that button keeps the activity open for the permission flow while the
                // permission is missing. Any other dismissal finishes it.
                if ((isPressed != true || BuzzAdPop.hasPermission(this)) && !this.isFinishing) {
                    BuzzLog.d(TAG, "The fragment is closed.")
                    this@PromotionPopActivity.finish()
                }
            }
        })

        // The initial false is delivered on subscribe and ignored. Only a true value is stored.
        viewModel.isPermissionSettingsShown().observe(this, Observer {
            if (it) {
                BuzzLog.d(TAG, "The permission settings are shown")
                this.permissionSettingsShown = it
            }
        })

        viewModel.getPermissionPopupCanceled().observe(this, Observer {
            if (it) {
                BuzzLog.d(TAG, "The permission request popup is canceled.")
                this@PromotionPopActivity.finish()
            }
        })

        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        BuzzLog.d(TAG, "onNewIntent()")

        // A reused instance gets new launches and settings results here, so they follow the same
        // path as onCreate.
        handleIntent(intent)
    }

    override fun onResume() {
        BuzzLog.d(TAG, "onResume()")
        super.onResume()

        // Settings were opened from the permission popup, so on returning to this screen there is
        // nothing left to show.
        if (permissionSettingsShown) {
            finish()
        }
    }

    /**
     * Each call shows a fresh fragment. init must come before show so onViewCreated has the unit
     * id.
     */
    fun openPromotionPopDialog(unitId: String) {
        val promotionPopFragment = PromotionPopDialogFragment()
        promotionPopFragment.init(unitId)
        promotionPopFragment.show(supportFragmentManager, "promotion_pop_dialog_fragment")
    }

    private fun publishPermissionSuccess() {
        BuzzLog.d(TAG, "onPermissionResult()")

        // The event is published only when overlay permission was actually granted. Otherwise the
        // activity just finishes in handleIntent.
        if (BuzzAdPop.hasPermission(this)) {
            RxBus.publish(PromotionPopSuccess())
            BuzzLog.d(TAG, "PromotionPopSuccess event fired")
        }
    }

    companion object {

        private const val TAG = "PromotionPopActivity"

        private const val KEY_UNIT_ID = "KEY_UNIT_ID"

        /**
         * Builds an explicit intent carrying the unit id that handleIntent reads back under
         * KEY_UNIT_ID.
         */
        fun getIntent(context: Context, unitId: String): Intent {
            val intent = Intent(context, PromotionPopActivity::class.java)
            intent.putExtra(KEY_UNIT_ID, unitId)
            return intent
        }
    }
}
