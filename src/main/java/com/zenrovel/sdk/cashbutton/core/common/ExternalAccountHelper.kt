/*
 * Works out whether the SDK has a usable account before the cash-more screens run, and
 * re-initializes ZenrovelSDK with the app credentials it gets. checkExternalAccount is the entry
 * point. It uses account data already supplied in ZenrovelSDK.appData if present; otherwise it
 * branches on the entry point into an auth-code login, an OAuth app lookup, or a switch check.
 * Most successful paths end in updateAccountByAuthCode, which stores the app name and access
 * token, calls ZenrovelSDK.initializer and reports true. Some paths only show a dialog and do not
 * invoke the callback here.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAccountData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog

import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserSwitchVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLoginAuthCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoginAnotherAccountPopupDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreAccountNotExistActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreSelectAppsDialog

object ExternalAccountHelper {

    /**
     * Prefix for every LogTracer message in this object.
     */
    const val NAME: String = "ExternalAccountHelper"

    /**
     * Used for the LANDING entry point. It asks the server whether switching is allowed only when
     * an app ID is already set and the user is logged in. In every other case it logs in directly
     * with the auth code from ZenrovelSDK.appData.
     */
    private fun checkAnotherAccount(activity: Activity, callback: (Boolean) -> Unit) {
        if (!ZenrovelSDK.appID.isNullOrEmpty() && AppConstants.Account.isLogin()) {
            ApiAccount.postSwitchVerify(authCode = ZenrovelSDK.appData.authCode, callback = object : IEnvelopeCallback<ResUserSwitchVerify> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.i(block = { "${NAME} -> checkMyKakaoAccount -> postSwitchVerify -> onFailure" })
                    failure.showToast(activity)
                    callback(false)
                }

                override fun onSuccess(success: ResUserSwitchVerify) {
                    LogTracer.i(block = { "${NAME} -> checkMyKakaoAccount -> postSwitchVerify -> onSuccess -> switchAvailable: ${success.switchAvailable}" })
                    // Switching is refused: the stored account is cleared and the login dialog is
                    // shown, and the callback is not invoked on this path.
                    if (!success.switchAvailable) {
                        (PrefRepository.Account::clear)()
                        CashMoreLoginDialog(activity = activity).show()
                        return
                    }
                    // The current SDK app ID differs from the landing app's ID, so the user is
                    // asked whether to switch. Declining keeps the current account and reports
                    // true; accepting logs in with the landing auth code.
                    if (ZenrovelSDK.appID != ZenrovelSDK.appData.appID) {
                        LogTracer.i(block = { "${NAME} -> checkMyKakaoAccount -> postSwitchVerify -> onSuccess -> switch" })
                        LoginAnotherAccountPopupDialog(activity, newAppName = ZenrovelSDK.appData.appName) {
                            if (it) {
                                updateAccountByAuthCode(activity = activity, authCode = ZenrovelSDK.appData.authCode, callback = callback)
                            } else {
                                callback(true)
                            }
                        }.show()
                    } else {
                        updateAccountByAuthCode(activity = activity, authCode = ZenrovelSDK.appData.authCode, callback = callback)
                    }
                }
            })
        } else {
            updateAccountByAuthCode(activity = activity, authCode = ZenrovelSDK.appData.authCode, callback = callback)
        }
    }

    /**
     * Applies account data the host already supplied, with no network call. It does the same
     * writes and initializer call as a successful auth-code login and reports true at once.
     */
    private fun loginAccountByAccountData(activity: Activity, data: ZenrovelAccountData, callback: (Boolean) -> Unit) {
        AppConstants.Setting.AppInfo.name = data.appName
        PrefRepository.Account.accessToken = data.accessToken
        ZenrovelSDK.initializer(activity.application, appID = data.appID, appSecret = data.appSecret)
        callback(true)
    }

    fun checkExternalAccount(activity: Activity, callback: (Boolean) -> Unit) {
        // Cash button mode skips all external account handling and reports true.
        if (ZenrovelSDK.isCashButton) {
            callback(true)
            return
        }
        // Only LOGIN_TYPE1 goes through the external account flow; any other login type reports
        // true unchanged.
        if (ZenrovelSDK.loginType != ZenrovelSDK.LoginType.LOGIN_TYPE1) {
            callback(true)
            return
        }
        LogTracer.i(block = { "${NAME} -> checkExternalAccount -> entryPoint : ${ZenrovelSDK.appData.entryPoint()}, appName : ${ZenrovelSDK.appData.appName}" })

        // Preloaded account data takes priority over the entry point, so no request is made when
        // it is present.
        val accountData = ZenrovelSDK.appData.accountData
        if (accountData != null) {
            LogTracer.i(block = { "${NAME} -> checkExternalAccount -> accountData is not null" })
            loginAccountByAccountData(activity = activity, data = accountData, callback = callback)
            return
        }

        when (ZenrovelSDK.appData.entryPoint()) {
            ZenrovelAppData.EntryPoint.AUTH_CODE -> {
                updateAccountByAuthCode(activity = activity, authCode = ZenrovelSDK.appData.authCode, callback = callback)
            }

            ZenrovelAppData.EntryPoint.OAUTH -> {
                updateAccountByOAuth(activity = activity, callback = callback)
            }

            ZenrovelAppData.EntryPoint.LANDING -> {
                checkAnotherAccount(activity = activity, callback = callback)
            }

            ZenrovelAppData.EntryPoint.NONE -> {
                // With no entry point, this reports true only if a login already exists; otherwise
                // it shows the login dialog without invoking the callback.
                if (AppConstants.Account.isLogin()) callback(true) else CashMoreLoginDialog(activity = activity).show()
            }
        }
    }

    /**
     * Shared end step for the other flows. On failure it shows a toast and reports false. On
     * success it stores the app name and token, re-initializes the SDK with the returned app ID
     * and secret, then reports true.
     */
    fun updateAccountByAuthCode(activity: Activity, authCode: String, callback: (Boolean) -> Unit) {
        ApiAccount.postLoginByAuthCode(authCode = authCode, callback = object : IEnvelopeCallback<ResUserLoginAuthCode> {
            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(activity)
                callback(false)
            }

            override fun onSuccess(success: ResUserLoginAuthCode) {
                val data = success.makeAccountData()
                AppConstants.Setting.AppInfo.name = data.appName
                // The token is read from the response itself, while the name and credentials come
                // from makeAccountData.
                PrefRepository.Account.accessToken = success.accessToken
                ZenrovelSDK.initializer(application = activity.application, appID = data.appID, appSecret = data.appSecret)
                callback(true)
            }
        })
    }

    /**
     * Looks up the apps linked to the OAuth identity from ZenrovelSDK.appData and picks an auth
     * code from them.
     */
    private fun updateAccountByOAuth(activity: Activity, callback: (Boolean) -> Unit) {
        ApiAccount.getAppList(oAuthType = ZenrovelSDK.appData.oAuthType, oAuth = ZenrovelSDK.appData.oAuth, callback = object : IEnvelopeCallback<ResUserApps> {
            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(activity)
                callback(false)
            }

            override fun onSuccess(success: ResUserApps) {
                val apps = success.linkAppItems

                // With zero apps, the not-exist screen opens and the callback gets false. With
                // exactly one app, its auth code is used directly. With two or more, the user
                // chooses in a dialog, and the callback fires only after a choice is made.
                when (apps.size) {
                    0 -> {
                        CashMoreAccountNotExistActivity.start(activity)
                        callback(false)
                    }

                    1 -> {
                        updateAccountByAuthCode(activity = activity, authCode = apps[0].authCode, callback = callback)
                    }

                    else -> {
                        CashMoreSelectAppsDialog(activity, apps = apps) {
                            updateAccountByAuthCode(activity = activity, authCode = it, callback = callback)
                        }.show()
                    }
                }
            }
        })
    }
}
