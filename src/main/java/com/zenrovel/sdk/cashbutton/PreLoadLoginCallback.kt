package com.zenrovel.sdk.cashbutton

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.flow.FlowLogin
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

internal class PreLoadLoginCallback(
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
    ) : (FlowLogin.FlowLoginStatusType) -> Unit {
    /**
     * Both branches init ZenviTec and then report isLoginVerify. On LOGIN, the popup sync runs
     * before them.
     */
    override fun invoke(status: FlowLogin.FlowLoginStatusType) {
        //sdk status update of preload
        ZenrovelSDK.loginStatus = status
        // Only LOGIN counts as verified. Every other status sets false.
        ZenrovelSDK.isLoginVerify = (status == FlowLogin.FlowLoginStatusType.LOGIN)
        // isPreLoaded mirrors the login result, so a non-LOGIN status leaves preload false.
        ZenrovelSDK.isPreLoaded = ZenrovelSDK.isLoginVerify
        // The message is built inside the lambda, after the fields above are updated.
        LogTracer.i { PreLoadLoginStatus(status = status)() }
        if (ZenrovelSDK.isLoginVerify) {
            AppDataStore.AppPopups.synchronization(PreLoadAppPopupsSyncCallback(activity, callback))
        } else {
            // zenvitec SDK Init
            ZenviTecHelper.init(activity.application)
            // In this branch, isLoginVerify is always false, so the callback gets false.
            callback(ZenrovelSDK.isLoginVerify)
        }
    }
}
