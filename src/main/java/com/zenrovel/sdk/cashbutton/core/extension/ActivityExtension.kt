/*
 * Adds Activity helpers for reading intent extras, starting other screens with optional transition
 * animations, finishing only while the activity is alive, and opening the battery optimization
 * exemption screen. They also show a custom snackbar that attaches its own view to the content
 * root and removes it once the view has slid back down.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.provider.Settings
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityOptionsCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.CustomSnackbarType
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * Returns null only when the intent or its extras are missing; a missing key in an existing bundle
 * gives false, and the numeric getters below give 0.
 */
fun Activity.extraBoolean(key: String): Boolean? = this.intent?.extras?.getBoolean(key)

fun Activity.extraFloat(key: String): Float? = this.intent?.extras?.getFloat(key)

fun Activity.extraInt(key: String): Int? = this.intent?.extras?.getInt(key)

fun Activity.extraLong(key: String): Long? = this.intent?.extras?.getLong(key)

fun <T : Parcelable> Bundle.extraParcel(key: String): T? = this.getParcelable(key)

fun Activity.extraString(key: String): String? = this.intent?.extras?.getString(key)

fun Activity.safeFinish() {
    if (isAlive()) {
        this.finish()
    }
}

fun Activity.showSnackBar(messageResID: Int, length: CustomSnackbarType = CustomSnackbarType.LENGTH_SHORT, callback: () -> Unit = {}) {
    val message = this.getString(messageResID)
    showSnackBar(message, length, callback)
}

fun Activity.start(
    intent: Intent,
    transition: Pair<Int, Int>? = null,
    finish: Boolean = false,
    bundle: Bundle? = null
) {
    // The transition override comes right after startActivity, which is when the platform applies
    // it, and finishing comes last so the new screen has already been started.
    this.startActivity(intent, bundle)
    if (transition != null) {
        this.overridePendingTransition(transition.first, transition.second)
    }
    if (finish) {
        this.finish()
    }
}

@SuppressLint("BatteryLife")
fun Activity.startIgnoreBatteryOptimizationSetting(requestCode: Int) {
    // Below API 23 nothing is launched, so no result ever arrives for requestCode.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val powerIntent = Intent()
        powerIntent.data = Uri.parse("package:$packageName")
        powerIntent.action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        this.startActivityForResult(powerIntent, requestCode)
    }
}

fun Activity.startResult(
    intent: Intent,
    requestCode: Int,
    transition: Pair<Int, Int>? = null,
    bundle: Bundle? = null
) {
    this.startActivityForResult(intent, requestCode, bundle)
    if (transition != null) {
        this.overridePendingTransition(transition.first, transition.second)
    }
}

fun <T : Parcelable> Activity.extraParcel(key: String): T? = this.intent?.extras?.getParcelable(key)

fun Activity.showSnackBar(message: String, length: CustomSnackbarType = CustomSnackbarType.LENGTH_SHORT, callback: () -> Unit = {}) {
    val rootLayout = this.findViewById<ViewGroup?>(android.R.id.content) ?: return

    val snackbar = layoutInflater.inflate(R.layout.avtcb_ly_component_custom_snackbar, null) as ViewGroup
    rootLayout.addView(snackbar)

    val messageView = snackbar.findViewById<TextView>(R.id.avt_cp_csb_bottom_sheet_message)
    messageView.text = message

    // The animation is posted so the snackbar is laid out before it slides up; it stays for
    // length.duration milliseconds, then slides down, is removed from the root, and only then
    // invokes callback.
    rootLayout.post {
        with(AnimationExtension) {
            snackbar.slideUp {
                val handler = Handler(this@showSnackBar.mainLooper)
                handler.postDelayed({
                    snackbar.slideDown {
                        rootLayout.removeView(snackbar)
                        callback()
                    }
                }, length.duration)
            }
        }
    }
}

fun Activity.startResult(
    intent: Intent,
    transition: Pair<Int, Int>? = null,
    options: ActivityOptionsCompat? = null
) {
    try {
        (this as? AppBaseActivity<*>)?.activityResultLauncher?.launch(intent, options)
        if (transition != null) {
            this.overridePendingTransition(transition.first, transition.second)
        }
    } catch (e: Exception) {
        LogTracer.e { "error : $e" }
    }
}

/**
 * Returns false for a null activity as well as a finishing one, because null compared with false
 * is not equal.
 */
fun Activity?.isAlive(): Boolean = this?.isFinishing == false
