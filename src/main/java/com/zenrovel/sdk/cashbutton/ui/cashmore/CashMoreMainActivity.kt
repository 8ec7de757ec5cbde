/*
 * Hosts a screen made of a linear banner, a menu fragment, an optional cash button layout and an
 * optional finish popup. onCreate loads the banner, requests the device ADID, replaces any
 * existing fragments with a fresh menu fragment and builds the popup only when an ending placement
 * is configured. It then subscribes to flow events that push cash and profile changes into that
 * fragment. Back presses are routed through the cash button layout first, and the popup follows
 * the activity's pause, resume and destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonBackPressedListener
import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.FinishPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashMoreMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

class CashMoreMainActivity : AppCompatActivity() {

    companion object {
        const val NAME = "CashMoreMainActivity"
        /**
         * Launches with no transition and passes isTest straight through to the start extension.
         */
        fun start(activity: Activity, isTest: Boolean = false) {
            activity.start(
                Intent(activity, CashMoreMainActivity::class.java).apply {
                    // With CLEAR_TOP, an instance already on the task stack is reused and the
                    // activities above it are closed, so this screen is not stacked twice.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value,
                isTest
            )
        }
    }

    lateinit var binding: AvtcbLyCashMoreMainActivityBinding
    var cashButtonLayout: CashButtonLayout? = null

    private var finishPopupDialog: FinishPopupDialog? = null


    /**
     * Removes every currently attached fragment in one transaction. Any exception is only logged,
     * so creating the new fragment still goes ahead.
     */
    private fun clearFragment() {
        try {
            supportFragmentManager.let {
                it.beginTransaction()
                    .also { ft ->
                        it.fragments.forEach { fragment ->
                            ft.remove(fragment)
                        }
                    }.commit()
            }
        } catch (e: Exception) {
            LogTracer.i { "CashMoreMainActivity -> clearFragment -> Exception -> { $e }" }
        }
    }

    private fun createNewFragment(): CashMorePlusMainMenuFragment {
        // Clearing first keeps fragments the manager restored from a saved state, or added
        // earlier, from piling up under the new menu fragment.
        this.clearFragment()

        return CashMorePlusMainMenuFragment.createInstance().also { _fragment ->
            supportFragmentManager.run {
                beginTransaction().also {
                    // The fragment is added without a tag, so the reference returned here is the
                    // only handle the activity keeps to it.
                    it.add(
                        R.id.avtCmMaLyFragmentContainer,
                        _fragment,
                        null
                    )
                }.commit()
            }
        }
    }

    private fun initEndingPopup() {
        // The popup exists only when the endingSSP placement is non-empty. Otherwise a confirmed
        // back press finishes the activity directly.
        if (AppConstants.Setting.Advertise.placement.inApp.endingSSP.length > 0) {
            finishPopupDialog = FinishPopupDialog(
                activity = this@CashMoreMainActivity,
                useRetry = true
            )
        }
    }

    fun initCashButton() {
        // Returns early once a layout has been delivered. The field is set only inside onSuccess,
        // so it stays null until that callback runs.
        if (cashButtonLayout != null) return
        LogTracer.i { "CashMoreMainActivity -> CashButtonLayout.init" }
        CashButtonLayout.init(activity = this@CashMoreMainActivity, callback = object : ICashButtonCallback {
            override fun onSuccess(view: CashButtonLayout?) {
                LogTracer.i { "CashMoreMainActivity -> CashButtonLayout.init-> onSuccess $view" }
                cashButtonLayout = view
            }
        })
    }

    /**
     * When a layout exists, it decides first. Only if it reports isInstance true does the activity
     * show the popup or finish; on false, nothing more happens here. Without a layout, the default
     * back behavior runs.
     */
    override fun onBackPressed() {
        if (cashButtonLayout != null) {
            cashButtonLayout?.onBackPressed(object : ICashButtonBackPressedListener {
                override fun onBackPressed(isInstance: Boolean) {
                    if (isInstance) {
                        val currentFinishDialog = finishPopupDialog
                        if (currentFinishDialog != null) {
                            currentFinishDialog.show()
                        } else {
                            finish()
                        }
                    }
                }
            })

        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTracer.i { "CashMoreMainActivity -> onCreate " }
        binding = AvtcbLyCashMoreMainActivityBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        binding.avtCmmmLinearBanner.load()
        PlatformDeviceManager.requestDeviceADID(activity = this@CashMoreMainActivity) {
            LogTracer.i { "CashMoreMainActivity -> onCreate -> requestDeviceADID : $it" }
        }
        // The listener below captures this local reference, so events always reach the fragment
        // created in this onCreate.
        val cashMorePlusMainMenuFragment = createNewFragment()
        initEndingPopup()
        FlowerEventObserver.addObserveActivity(this, object : FlowerEventListener {
            override fun onAction(action: FlowerAction, extras: Bundle) {
                // Cash updates read the latest value from PrefRepository.Account.cash rather than
                // from the extras. Profile updates let the fragment reload on its own, and all
                // other actions are ignored.
                when (action) {
                    FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                        LogTracer.i { "CashMoreMainActivity -> FlowerAction.ACTION_NAME_CASH_UPDATE" }
                        cashMorePlusMainMenuFragment.onCashUpdate(PrefRepository.Account.cash)
                    }

                    FlowerAction.ACTION_NAME_PROFILE_UPDATE -> {
                        LogTracer.i { "CashMoreMainActivity -> FlowerAction.ACTION_NAME_PROFILE_UPDATE" }
                        cashMorePlusMainMenuFragment.updateProfile()
                    }

                    else -> Unit
                }
            }
        })
    }

    override fun onDestroy() {
        // The observer is removed before the banner and popup are released.
        FlowerEventObserver.clearObserveActivity(this)
        binding.avtCmmmLinearBanner.release()

        // The popup is released first and then dismissed only if it is still showing.
        finishPopupDialog?.let {
            it.release()
            if (it.isShowing) {
                it.dismiss()
            }
        }
        // Notifies the optional release callback registered in CashButtonConfig, if one is set.
        CashButtonConfig.cashButtonReleaseCallback?.onCashMoreReleased()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Forwards the pause so the popup can track the activity's lifecycle.
        finishPopupDialog?.onPause()
    }

    override fun onResume() {
        super.onResume()
        finishPopupDialog?.onResume()
    }
}
