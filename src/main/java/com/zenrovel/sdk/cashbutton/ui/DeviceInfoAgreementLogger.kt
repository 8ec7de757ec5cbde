/*
 * Logs the device ad ID it receives through LogTracer.i, in a line tagged as a device-info
 * agreement toast request.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

internal object DeviceInfoAgreementLogger : (String) -> Unit {
    override fun invoke(deviceAdId: String) {
        LogTracer.i { "CashButtonLayout -> deviceInfoAgreementToast { requestDeviceADID : $deviceAdId }" }
    }
}
