/*
 * Holds device and SDK facts fixed when the instance is built, plus host-app facts that start at
 * placeholder values. The host-app facts change only through updateProperty. The constructor
 * defaults read the device's SDK level, model and manufacturer at construction time.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

import android.os.Build

data class BehaviorProperty(val osName: String = "android",
                            val osVersionCode: String = Build.VERSION.SDK_INT.toString(),
                            val deviceModel: String = "${Build.MODEL}:${Build.MANUFACTURER}",
                            val sdkVersionCode: String = "42",
                            val sdkVersionName: String = "2.1.0.22",
                            val sdkUnitName: String = "cashblock", val isDeveloperMode: Boolean = false,
                            val isMaintenanceMode: Boolean = false) {
    var appVersionCode: String = "0"; private set
    var appVersionName: String = "0"; private set
    var appPackageName: String = ""; private set
    var appHostType: BehaviorHostType = BehaviorHostType.LIVE; private set
    var appMarketType: BehaviorMarketType = BehaviorMarketType.GOOGLE; private set

    /**
     * This is a partial update: each null argument leaves its field unchanged, so passing null can
     * never reset a field to its default.
     */
    fun updateProperty(
        appHostType: BehaviorHostType? = null,
        appMarketType: BehaviorMarketType? = null,
        appVersionCode: String? = null,
        appVersionName: String? = null,
        appPackageName: String? = null
    ) {
        if (appHostType != null) this.appHostType = appHostType
        if (appMarketType != null) this.appMarketType = appMarketType
        if (appVersionCode != null) this.appVersionCode = appVersionCode
        if (appVersionName != null) this.appVersionName = appVersionName
        if (appPackageName != null) this.appPackageName = appPackageName
    }
}
