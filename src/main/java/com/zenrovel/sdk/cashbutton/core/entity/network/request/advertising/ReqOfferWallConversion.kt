/*
 * Builds the body for an offer-wall conversion request. It sends the advertisement ID, a click ID
 * and the ad ID, along with the app, user, network and device IDs that are read when the body is
 * built.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.advertising

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager

internal class ReqOfferWallConversion(
    private val advertiseID: String, private val clickID: String, private val deviceADID: String
) : IEnvelopeReuqest {
    /**
     * deviceIP is always sent as an empty string. No other key is optional.
     */
    override fun getBodyArgs(): HashMap<String, Any> = hashMapOf(
        "appID" to ZenrovelSDK.appID,
        "userID" to AppConstants.Account.userID,
        "advertiseID" to this.advertiseID,
        "clickID" to this.clickID,
        "deviceADID" to this.deviceADID,
        "deviceIP" to "",
        "deviceNetwork" to PlatformDeviceManager.deviceConnectivityTypeName,
        "deviceID" to AppConstants.Device.androidID
    )
}
