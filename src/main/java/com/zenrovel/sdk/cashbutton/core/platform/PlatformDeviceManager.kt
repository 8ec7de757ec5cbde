/*
 * Gathers device identifiers and the network type for the SDK. requestDeviceADID looks up the
 * advertising id on a new background HandlerThread and passes it to setDeviceAdID. That method
 * either asks the user to turn off limited ad tracking, or stores the id, posts it through
 * ApiAccount when it differs from the stored one, and returns it to the caller. deviceAndroidID
 * and deviceConnectivityTypeName read system settings and connectivity state on each access.
 * ADIDTask runs the same advertising lookup with AsyncTask and hands the result to its callback on
 * the main thread.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

internal object PlatformDeviceManager {

    /**
     * The callback runs on the background thread created here, not on the main thread, and is not
     * called when limited ad tracking is on. Each call starts its own HandlerThread.
     */
    fun requestDeviceADID(activity: Activity, useLimitTrackingPopup: Boolean = true, callback: (String) -> Unit) {
        val handlerThread = HandlerThread("PlatformDeviceManager.requestDeviceADID")
        handlerThread.start()
        val handler = Handler(handlerThread.looper)
        handler.post {
            // Without Play services the lookup throws; like a failed read, it then yields an empty id.
            val adInfo = try {
                AdvertisingInfoManager.requestAdvertisingInfo(activity)
            } catch (exception: Exception) {
                LogTracer.e { "PlatformDeviceManager -> requestDeviceADID : ${exception.message}" }
                AdvertisingInfoManager.AdInfo("", false)
            }
            PlatformDeviceManager.setDeviceAdID(activity, useLimitTrackingPopup, adInfo, callback)
        }
    }

    private fun setDeviceAdID(activity: Activity, useLimitTrackingPopup: Boolean, adInfo: AdvertisingInfoManager.AdInfo, callback: (String) -> Unit) {
        // With limited tracking on, nothing is stored or posted and the callback is not invoked;
        // the dialog shows only when useLimitTrackingPopup is true.
        if (adInfo.isLimitAdTrackingEnabled) {
            LogTracer.i { "PlatformDeviceManager -> requestDeviceADID : ${adInfo.isLimitAdTrackingEnabled}, useLimitTrackingPopup $useLimitTrackingPopup " }
            if (useLimitTrackingPopup) {
                showLimitAdTrackingDialog(activity)
            }
        } else {
            val accountPref = PrefRepository.Account
            // Compared before the overwrite below. The id is stored before the post, so a later
            // call with the same id posts nothing, even if this post failed.
            val isNew = accountPref.adid != adInfo.id
            accountPref.adid = adInfo.id

            LogTracer.i { "PlatformDeviceManager -> requestDeviceADID isNew : $isNew : AdID : ${adInfo.id} " }
            if (isNew) {
                ApiAccount.postDeviceADID(adInfo.id, object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        // The flag marks a pending notice and is cleared once the snackbar is
                        // shown, so the message appears a single time.
                        if (accountPref.hasShowGoogleAdidToast) {
                            val message = activity.getString(R.string.zenrovel_string_google_adid_toast_message)
                            activity.showSnackBar(message = message.inAppPointName)
                            accountPref.hasShowGoogleAdidToast = false
                        }
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                    }
                })
            }
            // Equals adInfo.id after the assignment above; it is invoked whether or not a post was
            // made and without waiting for it to finish.
            callback.invoke(accountPref.adid)
        }
    }

    private fun showLimitAdTrackingDialog(activity: Activity) {
        // Needed because setDeviceAdID runs on the HandlerThread, and the dialog must be built and
        // shown on the UI thread.
        activity.runOnUiThread {
            val dialog = MessageDialog.create(activity)
            // Not cancelable, so only the two buttons close it.
            dialog.cancelable(false)
            dialog.message(R.string.zenrovel_string_turn_off_personal_optimization_selection_for_ads)
            dialog.positive(textResId = R.string.zenrovel_string_button_setting_turn_off, callback = object : MessageDialog.IDialogEvent {
                // opens the Google ads privacy settings screen
                override fun onCallback(dialog: DialogInterface) {
                    dialog.dismiss()
                    val intent = Intent("com.google.android.gms.settings.ADS_PRIVACY")
                    activity.startActivity(intent)
                }
            })
            dialog.negative(textResId = R.string.zenrovel_string_button_cancel, callback = object : MessageDialog.IDialogEvent {
                override fun onCallback(dialog: DialogInterface) {
                    dialog.dismiss()
                }
            })
            dialog.show()
        }
    }

    /**
     * Read fresh from secure settings on every access, through the application context.
     */
    val deviceAndroidID: String
        @SuppressLint("HardwareIds")
        get() = Settings.Secure.getString(ZenrovelSDK.appContext.contentResolver, Settings.Secure.ANDROID_ID)

    val deviceConnectivityTypeName: String
        @SuppressLint("MissingPermission")
        get() {
            val connectivity: ConnectivityManager = ZenrovelSDK.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork needs API 23, so older devices take the branch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
                if (capabilities != null) {
                    // Wi-Fi is checked first, so a network that reports both transports counts as
                    // "wifi".
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        return "wifi"
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        return "mobile"
                    }
                }
            } else {
                val activeNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                if (activeNetwork != null && activeNetwork.isConnected) {
                    return "wifi"
                }
                // On old devices anything other than connected Wi-Fi, including no connection at
                // all, is reported as "mobile".
                return "mobile"
            }
            // Reached only on API 23 and up, when there is no active network or its transport is
            // neither Wi-Fi nor cellular, such as Ethernet.
            return ""
        }

    /**
     * Holds a strong reference to the Activity until the task finishes. doInBackground runs the
     * lookup off the main thread, and onPostExecute passes the result to the callback on the main
     * thread.
     */
    class ADIDTask(context: Activity, callback: (AdvertisingInfoManager.AdInfo) -> Unit) : AsyncTask<Void, Void, AdvertisingInfoManager.AdInfo>() {

        private val callback: (info: AdvertisingInfoManager.AdInfo) -> Unit = callback
        private val context: Activity = context

        override fun doInBackground(vararg params: Void?): AdvertisingInfoManager.AdInfo {
            return AdvertisingInfoManager.requestAdvertisingInfo(context)
        }

        override fun onPostExecute(result: AdvertisingInfoManager.AdInfo) {
            callback.invoke(result)
        }
    }
}
