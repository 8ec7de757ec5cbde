/*
 * Hosts the Pop opt-in bottom sheet opened from the feed and acts on clicks relayed through the
 * activity-scoped OptInAndShowPopViewModel. On confirm, if the Pop permission is still missing on
 * API 23+, it opens the settings page through SettingsMonitor and waits. Otherwise it starts Pop,
 * publishes a success event on RxBus and closes. The settings result comes back through
 * onNewIntent, matched by request code 100, and cancel simply closes. A PopEventTracker built from
 * the intent's feed unit id logs the sheet display once per activity instance, and that flag is
 * carried across recreation in the saved state.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopSuccessEvent
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor
import com.zenvitec.lib.rxbus.RxBus

class OptInAndShowPopActivity : ZenvitecBottomSheet() {

    companion object {
        val TAG = OptInAndShowPopActivity::class.java.simpleName
        const val KEY_FEED_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.optin.KEY_FEED_UNIT_ID"
        private const val KEY_IS_FIRST_OPEN_EVENT_SENT = "com.zenvitec.buzzad.benefit.pop.optin.KEY_IS_FIRST_OPEN_EVENT_SENT"

        @JvmStatic
        fun getIntent(context: Context, feedUnitId: String): Intent {
            return Intent(context, OptInAndShowPopActivity::class.java).apply {
                // Extra keys in the bottomsheet package supply
                // OptInAndShowPopBottomSheetFragmentProvider as the view provider, along with a
                // wrap-content flag.
                putExtra(
                    "com.zenvitec.buzzresource.bottomsheet.KEY_VIEW_PROVIDER",
                    OptInAndShowPopBottomSheetFragmentProvider::class.java
                )
                putExtra("com.zenvitec.buzzresource.bottomsheet.KEY_WRAP_CONTENT", true)
                putExtra(KEY_FEED_UNIT_ID, feedUnitId)
                // Allows the activity to be started from a non-Activity Context.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
    }

    lateinit var viewModel: OptInAndShowPopViewModel
    private var popEventTracker: PopEventTracker? = null
    private var isFirstOpenEventSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the flag keeps a recreated activity, for example after rotation, from logging
        // BOTTOMSHEET_SHOW again.
        savedInstanceState?.let {
            isFirstOpenEventSent = it.getBoolean(KEY_IS_FIRST_OPEN_EVENT_SENT)
        }
        val feedUnitId = intent.getStringExtra(KEY_FEED_UNIT_ID)
        // Without a feed unit id there is no tracker, and every tracking call below is skipped
        // through the safe call.
        popEventTracker = if (feedUnitId == null) {
            BuzzLog.d(TAG, "Could not get feed unit id from intent.")
            null
        } else {
            PopEventTracker(
                feedUnitId,
                AttributeMapBuilderImpl()
            )
        }
        // Scoped to this activity, so the fragment's ViewModelProvider(requireActivity()) returns
        // this same instance and its button clicks reach these observers.
        viewModel = ViewModelProvider(this).get(OptInAndShowPopViewModel::class.java).apply {
            getShouldContinue().observe(this@OptInAndShowPopActivity, Observer {
                // Checked again at click time, so if the permission was granted in the meantime
                // the flow goes straight to showing Pop.
                if (shouldRequestPermission()) {
                    // Request code 100 must equal the value onNewIntent matches when the settings
                    // result returns.
                    val intent = SettingsMonitor.monitorPopEnablePage(applicationContext, 100)
                    popEventTracker?.let { tracker ->
                        tracker.trackEvent(
                            PopEventTracker.EventType.PERMISSION_CHECK,
                            PopEventTracker.EventName.FEED_TO_POP_OPT_IN,
                            tracker.buildPermissionAttributeMap(false)
                        )
                    }
                    // The activity stays open so it can receive the settings result in
                    // onNewIntent.
                    startActivity(intent)
                } else {
                    BuzzAdPopInternal.getComponent().preloadAndShowPopUseCase().execute()
                    RxBus.publish(OptInAndShowPopSuccessEvent())
                    finish()
                }
            })

            getShouldFinish().observe(this@OptInAndShowPopActivity, Observer {
                finish()
            })
        }
        // The attribute records whether the permission step would be needed at the moment the
        // sheet first shows.
        if (!isFirstOpenEventSent) {
            popEventTracker?.let { tracker ->
                tracker.trackEvent(
                    PopEventTracker.EventType.BOTTOMSHEET_SHOW,
                    PopEventTracker.EventName.FEED_TO_POP_OPT_IN,
                    tracker.buildPermissionAttributeMap(shouldRequestPermission())
                )
            }
            isFirstOpenEventSent = true
        }
    }

    /**
     * Missing extras default to false and 0, so only a result reported as on for request code 100
     * completes the flow; any other result leaves the sheet open.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            val resultIsOn = intent.getBooleanExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT", false)
            val requestCode = intent.getIntExtra("com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE", 0)
            if (resultIsOn && requestCode == 100) {
                BuzzAdPopInternal.getComponent().preloadAndShowPopUseCase().execute()
                RxBus.publish(OptInAndShowPopSuccessEvent())
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_FIRST_OPEN_EVENT_SENT, isFirstOpenEventSent)
    }

    /**
     * True only on API 23+ when the Pop permission is missing; below M the permission step is
     * skipped. The fragment uses the same condition to show its permission row.
     */
    fun shouldRequestPermission(): Boolean {
        return !BuzzAdPop.hasPermission(applicationContext) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }
}
