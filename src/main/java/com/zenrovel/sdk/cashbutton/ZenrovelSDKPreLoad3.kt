/*
 * Runs the preload checks before login. A run that is already preloaded and verified returns true
 * at once. Otherwise it initializes the SDK if needed, stops with false when cashButtonStatus is
 * off, and requests the login flow only when Google Play services are available. outer is used
 * only for a log message.
 */
package com.zenrovel.sdk.cashbutton

import android.app.Activity
import android.util.Log
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import kotlin.jvm.internal.Lambda

internal class ZenrovelSDKPreLoad3(
    private val callback: (Boolean) -> Unit,
    private val activity: Activity,
    private val outer: ZenrovelSDK
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        // 1. PreLoad 상태라면?
        if (ZenrovelSDK.isPreLoaded && ZenrovelSDK.isLoginVerify) {
            LogTracer.i { ZenrovelSDKPreLoadLog1().invoke() }
            // Both flags are true on this path, so callback always receives true.
            callback(ZenrovelSDK.isLoginVerify)
            return
        }
        // 2. SDK 초기화 되었는지 확인한다.
        LogTracer.i { ZenrovelSDKPreLoadLog2(outer).invoke() }
        // Falls back to initializing from the activity's Application and then logs an error
        // banner.
        if (!ZenrovelSDK.isInitialized) {
            // 2-2. 초기화변수 정의
            ZenrovelSDK.initializer(activity.application)
            Log.e("ZenrovelSDK", "****************************AvatyeSDK*************************************")
            Log.e("ZenrovelSDK", "* ZenrovelSDK is not initialized in your Application!!!!!!!!!!!!!!!!!!!")
            Log.e("ZenrovelSDK", "* Please reference to https://sdk-docs.example/cashbutton/android/android-sdk/")
            Log.e("ZenrovelSDK", "****************************AvatyeSDK*************************************")
        }
        // 3. ZenrovelSDK Allow Status 에 따른다.
        if (!ZenrovelSDK.cashButtonStatus) {
            // callback runs before the log message.
            callback(false)
            LogTracer.i { ZenrovelSDKPreLoadLog4().invoke() }
            return
        }
        // 4. Google Play Service 체크
        val isAvailable =
            (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS)
        // The availability check passes only when the result equals ConnectionResult.SUCCESS.
        if (isAvailable) {
            ZenrovelSDK.requestLoginFlow(activity, ZenrovelSDKPreLoadCallback(activity, callback))
        }
    }
}
