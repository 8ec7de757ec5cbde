/*
 * Base activity that closes itself when certain app-wide broadcast actions arrive, applies the
 * subclass's exit animation on finish, shows a one-time store review prompt on resume, and
 * dismisses its loading dialog on stop. onCreate sets currentActivity and loadingDialog and
 * registers a FlowerReceiver. That receiver passes each non-empty intent action to
 * onReceiveFlower, and onDestroy unregisters it. Subclasses may override onReceiveFlower and
 * activityTransitionType.
 */
package com.zenrovel.sdk.cashbutton.ui.base

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.account.verify.VerifyPhoneNumberActivity
import com.zenrovel.sdk.cashbutton.ui.inspection.InspectionActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

internal abstract class AppBaseActivity : AppCompatActivity() {
    lateinit var currentActivity: Activity
        protected set
    private lateinit var flower: BroadcastReceiver
    lateinit var loadingDialog: LoadingDialog
        protected set
    /**
     * Every listed action finishes the activity, with two exceptions: inspection leaves
     * InspectionActivity open and phone verification leaves VerifyPhoneNumberActivity open.
     * Unlisted actions are ignored. finish() is posted to a Handler instead of being called
     * directly, so it runs after onReceive has returned.
     */
    open fun onReceiveFlower(actionName: String) {
        when {
            actionName == Flower.ACTION_NAME_WITHDRAW -> {
                Handler().post { this.finish() }
            }
            actionName == Flower.ACTION_NAME_UNAUTHORIZED -> {
                Handler().post { this.finish() }
            }
            actionName == Flower.ACTION_NAME_INSPECTION -> {
                when (this) {
                    is InspectionActivity -> {
                        // InspectionActivity는 조건 없이 진행
                    }
                    else -> {
                        Handler().post { this.finish() }
                    }
                }
            }
            actionName == Flower.ACTION_NAME_NEED_PHONE_VERIFICATION -> {
                when (this) {
                    is VerifyPhoneNumberActivity -> {
                        // VerifyPhoneNumberActivity는 조건 없이 진행
                    }
                    else -> {
                        Handler().post { this.finish() }
                    }
                }
            }
            actionName == Flower.ACTION_NAME_FORBIDDEN -> {
                Handler().post { this.finish() }
            }
            actionName == Flower.ACTION_NAME_CONFIG_UPDATE -> {
                Handler().post { this.finish() }
            }
        }
    }
    /**
     * Bound to the application context, so image requests from here are not tied to this
     * activity's lifecycle.
     */
    protected val glider: RequestManager = Glide.with(CashButtonConfig.appContext)

    open val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    override fun finish() {
        super.finish()
        // Runs after super.finish() so this enter/exit animation pair replaces the default close
        // transition; with NONE the pair comes from ActivityTransitionType.NONE.value.
        overridePendingTransition(activityTransitionType.value.first, activityTransitionType.value.second)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.currentActivity = this@AppBaseActivity
        this.loadingDialog = LoadingDialog(activityContext = this@AppBaseActivity)
        this.flower = FlowerReceiver()
        // The receiver stays registered from here until onDestroy, so broadcasts are handled even
        // while the activity is stopped in the background.
        registerReceiver(flower, Flower.makeFlowerFilter())
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Unregistering a receiver that was never registered throws. This also happens if
            // onCreate failed before flower was set. The exception is only logged, so destruction
            // still completes.
            unregisterReceiver(flower)
        } catch (e: Exception) {
            LogTracer.e { "${javaClass.simpleName} -> onDestroy -> unregisterReceiver -> Exception -> ${e.message}" }
        }
        LogTracer.i { "${javaClass.simpleName} -> onDestroy" }
    }

    private inner class FlowerReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent, a null action or an empty action string is dropped without calling
            // onReceiveFlower.
            intent?.action?.let {
                if (it.isNotEmpty()) {
                    onReceiveFlower(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is shared across the app and cleared before the popup is shown, so the prompt
        // appears once, in whichever activity resumes first.
        if (AppConstants.Setting.App.hasCommentPopup) {
            AppConstants.Setting.App.hasCommentPopup = false
            showStoreCommentPopup()
        }
    }

    private fun showStoreCommentPopup() {
        val appInfo = AppConstants.Setting.AppInfo
        // The flag is already cleared, so if the store setting or its URL is missing or empty, the
        // prompt is skipped for good and not retried on a later resume.
        val url = appInfo.storeSetting?.url ?: return
        if (url.isEmpty()) {
            return
        }

        // An empty configured name falls back to partnerAppName().
        val name = appInfo.name.ifEmpty { partnerAppName() }
        MessageDialogHelper.determine(
            activityContext = this@AppBaseActivity,
            message = getString(R.string.zenrovel_string_landing_comment, name),
            positiveText = R.string.zenrovel_string_button_comment,
            negativeText = R.string.zenrovel_string_button_cancel,
            positiveClick = {
                val uri = Uri.parse(url)
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            },
            negativeClick = {},
        ).show()
    }

    override fun onStop() {
        super.onStop()
        try {
            // Dismissing here keeps the dialog from staying attached to a hidden activity. Errors,
            // for example if the dialog is not showing, are logged and not rethrown.
            loadingDialog.dismiss()
        } catch (e: Exception) {
            LogTracer.e { "loadingDialog -> dismiss -> error -> ${e.message}" }
        }
    }
}
