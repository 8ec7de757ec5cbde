/*
 * Builds the body for an offer-wall click request. It combines the three constructor values with
 * the app ID, the user ID and device details read from shared SDK state. Those values are read
 * each time getBodyArgs runs, so that state must be set first.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager

internal class ReqOfferWallClick(
    private val advertiseID: String,
    private val impressionID: String,
    private val deviceADID: String
) : IEnvelopeReuqest {
    /**
     * Every whitespace character in the model name becomes a hyphen and the result is uppercased,
     * so "Pixel 7 Pro" is sent as "PIXEL-7-PRO". If no TelephonyManager is returned, the carrier
     * is sent as an empty string. deviceAccounts and deviceIP are always empty.
     */
    override fun getBodyArgs(): HashMap<String, Any> = hashMapOf(
        "appID" to ZenrovelSDK.appID,
        "userID" to AppConstants.Account.userID,
        "advertiseID" to this.advertiseID,
        "impressionID" to this.impressionID,
        "deviceADID" to this.deviceADID,
        "deviceID" to AppConstants.Device.androidID,
        "deviceAccounts" to "",
        "deviceNetwork" to PlatformDeviceManager.deviceConnectivityTypeName,
        "deviceModel" to Build.MODEL.replace("\\s".toRegex(), "-").uppercase(),
        "deviceCarrier" to ((ZenrovelSDK.appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkOperatorName ?: ""),
        "deviceOS" to "Android-${Build.VERSION.RELEASE}",
        "deviceIP" to ""
    )
}
