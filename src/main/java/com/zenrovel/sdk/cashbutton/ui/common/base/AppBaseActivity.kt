/*
 * Base activity for the SDK's screens: it inflates the subclass's ViewBinding by reflection and
 * wires up Glide, a loading dialog, an optional result launcher and a FlowerEventObserver
 * subscription. onCreate registers the launcher before it inflates the view, and it subscribes
 * last. Observer actions go to baseEventListener, which closes the screen for session-ending
 * actions and passes any others to the subclass's eventObserver. onResume may show a one-time
 * store review prompt that a global flag asks for. finish unregisters the launcher, dismisses the
 * dialog and applies the subclass's transition animation.
 */
package com.zenrovel.sdk.cashbutton.ui.common.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventObserver
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.common.account.verify.VerifyPhoneNumberActivity
import com.zenrovel.sdk.cashbutton.ui.common.inspection.InspectionActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType

/**
 * B must be the concrete binding type, given directly where the subclass extends this class,
 * because bindViewActivity reads it from the generic superclass.
 */
abstract class AppBaseActivity<B : ViewBinding> : AppCompatActivity() {

    /**
     * Set to this in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var currentActivity: Activity

    lateinit var binding: B
    lateinit var glider: RequestManager
    lateinit var loadingDialog: LoadingDialog

    /**
     * Stays null unless onActivityResultCallBack is non-null when onCreate runs.
     */
    internal var activityResultLauncher: ActivityResultLauncher<Intent>? = null
    open val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    /**
     * Gets every action that baseEventListener does not handle itself.
     */
    open val eventObserver: FlowerEventListener? = null
    /**
     * Read only once, in onCreate, so changing it later registers no launcher.
     */
    open val onActivityResultCallBack: ((result: ActivityResult) -> Unit)? = null

    /**
     * Config update, withdraw, forbidden and unauthorized always close the screen. Inspection and
     * phone verification close it unless it is already that screen.
     */
    private val baseEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CONFIG_UPDATE -> {
                    LogTracer.i { "$NAME -> FlowAction.ACTION_NAME_CONFIG_UPDATE" }
                    finishForMainLooper()
                }
                FlowerAction.ACTION_NAME_WITHDRAW -> {
                    LogTracer.i { "$NAME -> FlowAction.ACTION_NAME_WITHDRAW" }
                    finishForMainLooper()
                }
                FlowerAction.ACTION_NAME_NEED_PHONE_VERIFICATION -> {
                    LogTracer.i { "$NAME -> FlowAction.ACTION_NAME_NEED_PHONE_VERIFICATION" }
                    needPhoneVerification()
                }
                FlowerAction.ACTION_NAME_FORBIDDEN -> {
                    LogTracer.i { "$NAME -> FlowAction.ACTION_NAME_FORBIDDEN" }
                    finishForMainLooper()
                }
                FlowerAction.ACTION_NAME_UNAUTHORIZED -> {
                    LogTracer.i { "$NAME -> FlowAction.ACTION_NAME_UNAUTHORIZED" }
                    finishForMainLooper()
                }
                FlowerAction.ACTION_NAME_INSPECTION -> {
                    LogTracer.i { "$NAME -> FlowAction.ACTION_NAME_INSPECTION" }
                    inspection()
                }
                else -> {
                    eventObserver?.onAction(action, extras)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set from the runtime class so the listener's log lines name the subclass, not this base.
        NAME = javaClass.simpleName
        // AndroidX requires registerForActivityResult before the activity reaches STARTED, so this
        // has to happen during onCreate.
        setActivityForResultLauncher()
        bindViewActivity()
        currentActivity = this@AppBaseActivity
        this.glider = Glide.with(this)
        this.loadingDialog = LoadingDialog(this)
        // The subscription is removed again in onDestroy.
        FlowerEventObserver.addObserveActivity(activity = this, eventListener = baseEventListener)
    }

    override fun onResume() {
        super.onResume()
        with(AppConstants.Setting.App) {
            // The flag is cleared before the popup is shown, so one setting of the flag gives one
            // prompt.
            if (hasCommentPopup) {
                this.hasCommentPopup = false
                showStoreCommentPopup()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            // A failing dismiss is logged and not rethrown, so onStop still completes.
            this.loadingDialog.dismiss()
        } catch (e: Exception) {
            LogTracer.e { "loadingDialog -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun finish() {
        super.finish()
        try {
            this.activityResultLauncher?.unregister()
            this.loadingDialog.dismiss()
        } catch (e: Exception) {
            LogTracer.e { "loadingDialog -> dismiss -> error -> ${e.message}" }
        }
        // The pair gives the enter and exit animation resources.
        this.activityTransitionType.value.run {
            overridePendingTransition(this.first, this.second)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        FlowerEventObserver.clearObserveActivity(activity = this)
        LogTracer.i { "${javaClass.simpleName} -> onDestroy" }
    }

    internal var NAME = ""

    @Suppress("UNCHECKED_CAST")
    private fun bindViewActivity() {
        // The cast throws ClassCastException if the direct superclass is not parameterized, for
        // example when a subclass extends another subclass. Index 0 is B.
        val type = (javaClass.genericSuperclass as ParameterizedType)
        val aClass = type.actualTypeArguments[0] as Class<*>
        try {
            // This calls the static inflate(LayoutInflater) of the binding class with a null
            // receiver. On the three caught exceptions, binding stays uninitialized and no content
            // view is set.
            binding = aClass.getDeclaredMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as B
            setContentView(this.binding.root)
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    private fun setActivityForResultLauncher() {
        this.onActivityResultCallBack?.let {
            activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                it(result)
            }
        }
    }

    private fun showStoreCommentPopup() {
        AppConstants.Setting.AppInfo.let {
            it.storeSetting?.run {
                // With an empty store url nothing is shown, and an empty app name falls back to
                // partnerAppName().
                if (this.url.isNotEmpty()) {
                    var appName = it.name
                    if (appName.isEmpty()) appName = this@AppBaseActivity.partnerAppName()
                    // A text set in CashButtonConfig wins. Otherwise the string resource is filled
                    // with the app name and a fixed button label.
                    var contents = CashButtonConfig.cashButtonStoreLandingComment
                    if (contents.isNullOrEmpty()) {
                        contents = getString(R.string.zenrovel_string_landing_comment, appName, "캐시버튼")
                    }
                    MessageDialogHelper.determine(
                        activity = this@AppBaseActivity,
                        message = contents as String,
                        positiveText = R.string.zenrovel_string_button_comment,
                        negativeText = R.string.zenrovel_string_button_cancel,
                        onPositive = {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        },
                        onNegative = {
                        }
                    ).show()
                }
            }
        }
    }

    // call finish -> has override pending transition
    private fun finishForMainLooper() {
        // This queues finish on the main looper, so it runs on the main thread after the current
        // message and not inside the listener call.
        this.postMainLooper { finish() }
    }

    private fun inspection() {
        // The inspection screen stays open. Every other screen closes.
        if (this !is InspectionActivity) {
            finishForMainLooper()
        }
    }

    private fun needPhoneVerification() {
        // The verification screen stays open so the user can verify there.
        if (this !is VerifyPhoneNumberActivity) {
            finishForMainLooper()
        }
    }

    /**
     * Each call makes a new Handler. Even the default 0 ms delay still queues the callback instead
     * of running it now.
     */
    open fun postMainLooper(delayMillis: Long = 0L, callback: () -> Unit = {}) {
        android.os.Handler(mainLooper).postDelayed(
            { callback() },
            delayMillis,
        )
    }
}
