/*
 * Runs the SDK's login sequence as a chain of asynchronous account calls and reports the outcome
 * to IFlowCallback. requestFlow chooses either a guest login or a token check, and each success
 * handler starts the next step through getProfile, checkForMembership and updateProfile.
 * updateProfile may link a guest account or push profile data before a final profile fetch. Most
 * endings go through onLoginSuccess or onLoginFailure, which set ZenrovelSDK.isLoginVerify and log
 * the collected trace; the LOGIN_TYPE1 invalid-token path calls the callback directly and skips
 * both.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResTokenVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import java.util.UUID

/**
 * Each instance holds one callback and one trace buffer, so it is meant to drive a single run of
 * requestFlow.
 */
internal class FlowLogin(private val callback: IFlowCallback) {

    interface IFlowCallback {
        fun onSuccess()
        fun onFailure(status: FlowLoginStatusType)
    }

    /**
     * Outcomes passed to IFlowCallback.onFailure. onLoginFailure passes INSPECTION and FORBIDDEN
     * through and folds every other failure type into ERROR, while UNAUTHENTICATED is sent only
     * from the token-check path.
     */
    internal enum class FlowLoginStatusType {
        LOGIN,
        ERROR,
        INSPECTION,
        FORBIDDEN,
        UNAUTHENTICATED
    }

    companion object {
        internal const val NAME = "FlowLogin"
    }

    /**
     * Written only by trace, and read only by the two terminal handlers when they log.
     */
    private var logContext = ""

    fun requestFlow() {
        this.trace("#1 -> checkAccessToken")
        // Guest login happens only when no session exists and the login type is not LOGIN_TYPE1;
        // LOGIN_TYPE1 always verifies the token, even with no stored login.
        if (!AppConstants.Account.isLogin() && ZenrovelSDK.loginType != ZenrovelSDK.LoginType.LOGIN_TYPE1) {
            this.requestLogin()
        } else {
            this.requestVerifyToken()
        }
    }

    private fun requestVerifyToken() {
        this.trace("#2 -> requestVerifyToken")
        // A valid token skips the initial profile fetch and membership check and goes straight to
        // updateProfile.
        ApiAccount.getToken(callback = object : IEnvelopeCallback<ResTokenVerify> {
            override fun onSuccess(success: ResTokenVerify) {
                updateProfile()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // An invalid-token server code or an UNAUTHENTICATED failure means the stored
                // session is dead, so the account preferences are cleared before either branch
                // runs.
                if (failure.serverCode.contains("err_invalid_token") || failure.failureType == Envelope.FailureType.UNAUTHENTICATED) {
                    PrefRepository.Account.clear()
                    // LOGIN_TYPE1 gets no guest fallback; it reports UNAUTHENTICATED directly
                    // without touching isLoginVerify or the trace log.
                    if (ZenrovelSDK.loginType == ZenrovelSDK.LoginType.LOGIN_TYPE1) {
                        callback.onFailure(FlowLoginStatusType.UNAUTHENTICATED)
                    } else {
                        trace("#2 -> requestVerifyToken -> onFailure -> clear session -> requestLogin")
                        requestLogin()
                    }
                } else {
                    onLoginFailure(failure = failure.failureType)
                }
            }
        })
    }

    private fun requestLogin() {
        this.trace("#2-1 -> requestLogin -> putLoginByGuest")
        ApiAccount.putLoginByGuest(callback = object : IEnvelopeCallback<ResUserLogin> {
            override fun onSuccess(success: ResUserLogin) {
                // getProfile is called with from = false, so after this guest login the flow
                // continues into checkForMembership instead of ending.
                PrefRepository.Account.setAccessToken(success.accessToken)
                getProfile()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                trace("#2-1 -> requestLogin -> onFailure")
                onLoginFailure(failure = failure.failureType)
            }
        })
    }

    /**
     * from = true marks the final fetch, and success ends the flow; from = false continues to
     * checkForMembership. If the fetch fails with a null failure, nothing further is called.
     */
    private fun getProfile(from: Boolean = false) {
        this.trace("#3 -> getProfile -> fromLink : $from")
        AppDataStore.Account.getProfile { success, failure ->
            if (success) {
                ZenviTecHelper.setUserProfile()
                if (from) {
                    onLoginSuccess()
                } else {
                    this.checkForMembership()
                }
            } else {
                this.trace("#3-1 -> getProfile -> onFailure")
                if (failure != null) {
                    onLoginFailure(failure.failureType)
                }
            }
        }
    }

    private fun checkForMembership() {
        this.trace("#4 -> checkForMembership")
        // Branch order matters: isCashButton is tested first, so cash-button mode succeeds even
        // when profileData is null.
        when {
            ZenrovelSDK.isCashButton -> {
                onLoginSuccess()
                this.trace("#4-1 -> checkForMembership -> ZenrovelSDK.isCashButton")
            }

            // profileData supplies the fields for putMe and postLink, so a missing profile ends
            // the flow with ERROR.
            ZenrovelSDK.profileData == null -> {
                this.trace("#4-2 -> checkForMembership -> userData is not initialized..")
                LogTracer.e { "ZenrovelSDK -> -> userData is not initialized.." }
                onLoginFailure(Envelope.FailureType.ERROR)
            }

            else -> {
                this.trace("#4 -> checkForMembership ${PrefRepository.Account.providerType}")
                this.updateProfile()
            }
        }
    }

    /**
     * Reached both after token verification and from checkForMembership. Login types other than
     * LOGIN_TYPE3 only refetch the profile and finish; for LOGIN_TYPE3, guests are linked and
     * other providers are updated in place.
     */
    private fun updateProfile() {
        if (ZenrovelSDK.loginType != ZenrovelSDK.LoginType.LOGIN_TYPE3) {
            getProfile(true)
            return
        }
        if (PrefRepository.Account.providerType == UserProviderType.GUEST) {
            this.requestLink()
        } else {
            this.trace("#6 -> updateProfile phoneVerified : ${PrefRepository.Account.phoneNumberVerified}")
            // Both verified flags are sent as true regardless of the phoneNumberVerified value
            // traced above, and absent profileData fields are sent as nulls.
            ApiAccount.putMe(
                reqEntity = ReqUser(
                    phone = ZenrovelSDK.profileData?.phoneNumber,
                    phoneVerified = true,
                    email = ZenrovelSDK.profileData?.email,
                    nickname = ZenrovelSDK.profileData?.nickname,
                    gender = ZenrovelSDK.profileData?.gender,
                    birthYear = ZenrovelSDK.profileData?.birthYear,
                    emailVerified = true
                ),
                callback = object : IEnvelopeCallback<ResVoid> {
                    override fun onSuccess(success: ResVoid) {
                        getProfile(true)
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        trace("#6-1 -> updateProfile -> onFailure ${failure.serverMessage}")
                        onLoginFailure(failure = failure.failureType)
                    }
                })
        }
    }

    private fun requestLink() {
        this.trace("#5 -> requestLink")
        // Arguments are positional in ReqUserLink's constructor order; the first is a fresh random
        // UUID on each call, and the provider is DIRECT.
        ApiAccount.postLink(reqEntity = ReqUserLink(
            UUID.randomUUID().toString(),
            ZenrovelSDK.profileData?.phoneNumber,
            true,
            ZenrovelSDK.profileData?.email,
            null,
            ZenrovelSDK.profileData?.nickname,
            ZenrovelSDK.profileData?.gender,
            ZenrovelSDK.profileData?.birthYear,
            UserProviderType.DIRECT
        ), callback = object : IEnvelopeCallback<ResUserLink> {
            override fun onFailure(failure: EnvelopeFailure) {
                trace("#5-4 -> requsetLlink -> onFailure : ${failure.failureType}: ${failure.serverMessage}")
                onLoginFailure(failure.failureType)
            }

            override fun onSuccess(success: ResUserLink) {
                // The link response carries a new access token, which replaces the guest token
                // before the final profile fetch.
                PrefRepository.Account.setAccessToken(success.accessToken)
                getProfile(true)
            }

        })
    }

    /**
     * Example: an UNAUTHENTICATED failure from putLoginByGuest reaches here and is reported as
     * ERROR, because only INSPECTION and FORBIDDEN keep their own status.
     */
    private fun onLoginFailure(failure: Envelope.FailureType) {
        LogTracer.i { "FlowLogin#LogTracer -> \n $logContext \n onLoginFailure $failure" }
        ZenrovelSDK.isLoginVerify = false
        callback.onFailure(status = when (failure) {
            Envelope.FailureType.INSPECTION -> FlowLoginStatusType.INSPECTION
            Envelope.FailureType.FORBIDDEN -> FlowLoginStatusType.FORBIDDEN
            else -> FlowLoginStatusType.ERROR
        })
    }

    private fun onLoginSuccess() {
        LogTracer.i { "FlowLogin#LogTracer -> \n $logContext \n onLoginSuccess" }
        // The flag is set before the callback runs, so the callback already sees the verified
        // state.
        ZenrovelSDK.isLoginVerify = true
        callback.onSuccess()
    }

    // Collects the flow steps; the log is written once the flow ends.
    private fun trace(message: String) {
        // logContext is never reset, so if requestFlow is called again on the same instance, the
        // new steps are appended after the old ones.
        this.logContext += "$message\n"
    }
}
