/*
 * Entry points for a host app: fetching the user profile, building the point home screen as a full
 * slider, as a slider with a floating button or as an embedded widget, requesting withdrawal, and
 * pushing an external token. Each builder first syncs the stored user key through userKeyChange,
 * which wipes stored account data when the key differs. Each builder also sets
 * sessionData.isChanneling. Results go back through callbacks instead of thrown exceptions.
 * requestWithdraw reads the isChanneling flag set by the last builder, so a builder call without a
 * user key makes a later withdrawal report -101.
 */
package com.zenrovel.pointhome.builder

import android.app.Activity
import android.graphics.PointF
import android.view.ViewGroup
import android.widget.FrameLayout

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.R
import com.zenrovel.pointhome.button.FloatingButtonLayout
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.core.utils.error.PointHomeErrorUnit
import com.zenrovel.pointhome.network.entity.AppDataStore
import com.zenrovel.pointhome.network.entity.ProfileFunctions
import com.zenrovel.pointhome.network.entity.SessionFunctions
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.statehelper.PointHomeDataValidate

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.json.JSONObject

object PointHomeService {

    /**
     * Key sync runs synchronously; if it throws, EXCEPTION is reported and no coroutine starts. A
     * null key, or an SDK that needs an external token, leaves the stored key untouched.
     */
    @JvmStatic
    fun getUserProfile(userKey: String?, resources: Array<Resource>, profileCallback: UserProfileCallback) {
        try {
            userKey?.let {
                if (!PointHomeSDK.needExternalToken) {
                    userKeyChange(userKey)
                }
            }
        } catch (e: Exception) {
            profileCallback.fail(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
            return
        }
        // The scope is created per call and not kept, so the caller cannot cancel it. The collect
        // body runs on the main thread, and every emitted validation result produces its own
        // callback.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                PointHomeDataValidate.handleResultRequests().collect {
                    if (it.isSuccess) {
                        // check agreement
                        val login = PrefRepository.Account.loginToken
                        // An empty login token is treated as missing agreement and is reported as
                        // NEED_AGREEMENT without any profile request.
                        if (login.isEmpty()) {
                            profileCallback.fail(PointHomeError.of(PointHomeErrorUnit.NEED_AGREEMENT))
                        } else {
                            ProfileFunctions.hostRequestProfile(
                                resources,
                                success = { profile ->
                                    profileCallback.success(profile)
                                },
                                fail = { error ->
                                    profileCallback.fail(PointHomeError.of(error))
                                }
                            )
                        }
                    } else {
                        // A failed result forwards its own error when it has one; otherwise a
                        // generic EXCEPTION is sent.
                        it.error?.let {
                            profileCallback.fail(it)
                        } ?: kotlin.run {
                            profileCallback.fail(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions thrown by the flow or by the callbacks inside collect end here as
                // EXCEPTION.
                profileCallback.fail(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
            }
        }
    }

    /**
     * A non-null key marks the session as channeling; a null key uses the device androidID as the
     * key instead. For example, building with "abc" and later with null replaces "abc" with the
     * androidID and clears account data, because the keys differ.
     */
    @JvmStatic
    fun pointHomeBuilder(activity: Activity, userKey: String? = null, iBuilderCallback: IBuilderCallback) {
        LogTracer.d { "pointHomeBuilder Call" }

        try {
            userKey?.let {
                userKeyChange(userKey)
                PointHomeSDK.sessionData.isChanneling = true
            } ?: kotlin.run {
                LogTracer.d { "UserKey is Null" }
                PointHomeService.userKeyChange(PointHomeSDK.androidID)
                PointHomeSDK.sessionData.isChanneling = false
            }
            LogTracer.i { "PointHomeService :: pointHomeBuilder() Call" }
            // Without a content view, the exception is caught below and reported through
            // onBuildFailed.
            val views = activity.findViewById<ViewGroup>(android.R.id.content) ?: throw Exception("not support ui")
            val viewInset = PointHomeSlider(activity, buttonLayout = null)
            // Reusing the container found by its fixed id and clearing it keeps repeated builds
            // from stacking sliders.
            views.findViewById<FrameLayout>(R.id.ph_sdk_container)?.apply {
                removeAllViews()
                addView(viewInset)
            } ?: run {
                // The first build creates a full-size container with that id, so later builds find
                // and reuse it.
                FrameLayout(activity).run {
                    id = R.id.ph_sdk_container
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    addView(viewInset)
                    views.addView(this)
                }
            }
            // Inset setup is posted so it runs after the views are attached. onBuildCompleted is
            // called before this block executes.
            views.post {
                viewInset.initWindowInset()
            }
            LogTracer.i { "PointHomeService :: pointHomeBuilder() Complete" }
            iBuilderCallback.onBuildCompleted(viewInset)
        } catch (e: Exception) {
            LogTracer.e { "PointHomeService :: pointHomeBuilder() fail ${e.message}" }
            iBuilderCallback.onBuildFailed(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
        }
    }

    /**
     * Same key handling and container reuse as pointHomeBuilder, with a FloatingButtonLayout
     * handed to the slider and placed beside it.
     */
    @JvmStatic
    fun pointHomeFloatBuilder(activity: Activity, position: PointF? = null, userKey: String? = null, iBuilderCallback: IBuilderCallback) {
        LogTracer.d { "pointHomeFloatBuilder Call" }
        try {
            userKey?.let {
                userKeyChange(userKey)
                PointHomeSDK.sessionData.isChanneling = true
            } ?: kotlin.run {
                LogTracer.d { "UserKey is Null" }
                PointHomeService.userKeyChange(PointHomeSDK.androidID)
                PointHomeSDK.sessionData.isChanneling = false
            }
            LogTracer.i { "PointHomeService :: pointHomeBuilder() Call" }
            val activityView = activity.findViewById<ViewGroup>(android.R.id.content) ?: throw Exception("not support ui")
            val buttonView = FloatingButtonLayout(activity)
            val viewInset = PointHomeSlider(activity, buttonLayout = buttonView)
            activityView.findViewById<FrameLayout>(R.id.ph_sdk_container)?.apply {
                removeAllViews()
                addView(viewInset)
                // The button is added after the slider, so the FrameLayout draws it on top of the
                // slider.
                addView(buttonView)
            } ?: run {
                FrameLayout(activity).run {
                    id = R.id.ph_sdk_container
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    addView(viewInset)
                    addView(buttonView)
                    activityView.addView(this)
                }
            }

            // The given position is used only while the stored position is still (10, 10)
            val selectButtonPosition: PointF =
                if (position != null && PrefRepository.FloatingButton.positionX == 10f && PrefRepository.FloatingButton.positionY == 10f) {
                    position
                } else {
                    // Once the stored coordinates have moved away from (10, 10), for example to
                    // (120, 40), the stored point is used even when a position was passed.
                    PointF(PrefRepository.FloatingButton.positionX, PrefRepository.FloatingButton.positionY)
                }
            // The button position is applied in the same posted block, right after the inset
            // setup, once layout has started.
            activityView.post {
                viewInset.initWindowInset()
                buttonView.floatingViewHolder.setButtonPosition(selectButtonPosition)
            }

            LogTracer.i { "PointHomeService :: pointHomeFloatBuilder() Complete" }
            iBuilderCallback.onBuildCompleted(viewInset)
        } catch (e: Exception) {
            LogTracer.e { "PointHomeService :: pointHomeFloatBuilder() fail ${e.message}" }
            iBuilderCallback.onBuildFailed(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
        }
    }

    /**
     * The widget is added to the caller's view without removing existing children, so calling this
     * twice adds a second widget.
     */
    @JvmStatic
    fun pointHomeWidgetBuilder(activity: Activity, view: ViewGroup, userKey: String? = null, resultCallBack: IViewCallback) {

        try {
            userKey?.let {
                userKeyChange(userKey)
                PointHomeSDK.sessionData.isChanneling = true
            } ?: kotlin.run {
                LogTracer.d { "UserKey is Null" }
                PointHomeService.userKeyChange(PointHomeSDK.androidID)
                PointHomeSDK.sessionData.isChanneling = false
            }

            val widget = PointHomeWidget(activity)
            view.addView(widget.pointHomeWidgetPresenter, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            LogTracer.i { "PointHomeService :: pointHomeBuilder() Complete" }
            resultCallBack.onBuildCompleted(widget)
        } catch (e: Exception) {
            LogTracer.e { "PointHomeService :: pointHomeBuilder() fail ${e.message}" }
            resultCallBack.onBuildFailed(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
        }
    }

    /**
     * Result codes are 1 on success, -199 when login is needed or the server answers 499, -101
     * when the session is not channeling, and -999 for everything else.
     */
    @JvmStatic
    fun requestWithdraw(uniqueID: String, reason: String? = null, listener: IWithdrawListener) {
        val addReason = reason ?: "default"
        try {
            val bodyJson = JSONObject()
                .put("uniqueID", uniqueID)
                .put("reason", "app_" + addReason)
                .toString()
            // The body is built before these checks, so a JSON failure reports -999 even when
            // login would be needed.
            if (PointHomeDataValidate.isNeededLogin()) {
                listener.onCompleted(-199)
                return
            }
            if (!PointHomeSDK.sessionData.isChanneling) {
                listener.onCompleted(-101)
                return
            }
            SessionFunctions.hostRequestOnDraw(
                cont = bodyJson,
                success = {
                    listener.onCompleted(1)
                },
                fail = {
                    val failCode = when (it.serverStatus) {
                        // Only 499 has its own code; 500 and every other status both map to -999.
                        499 -> -199
                        500 -> -999
                        else -> -999
                    }
                    listener.onCompleted(failCode)
                }
            )
        } catch (e: Exception) {
            LogTracer.e { "requestWithdraw Exception $e" }
            listener.onCompleted(-999)
        }
    }

    /**
     * When the key changes, clear() runs before the new key is written, so the new key survives
     * while the previous account data is dropped. Errors are only logged, so the builders go on as
     * if the key had been stored.
     */
    private fun userKeyChange(userKey: String) {
        try {
            if (userKey != PrefRepository.Account.userKey) {
                LogTracer.w {
                    """|userKeyChange : Channelling UserKey is Changed.
                    |Before UserKey : ${PrefRepository.Account.userKey}
                    |Params UserKey : $userKey
                    """.trimMargin()
                }
                PrefRepository.Account.clear()
                PrefRepository.Account.userKey = userKey
            } else {
                LogTracer.w { "The user key is the same as before. : $userKey" }
            }
        } catch (e: Exception) {
            LogTracer.e { "${e.message}" }
        }
    }

    /**
     * The token is stored synchronously; a failure there reports EXCEPTION before any network work
     * starts. The three requests then run in order on the IO dispatcher, the first thrown
     * PointHomeError skips the rest, and success or fail is called on that background thread.
     */
    fun userDataChanged(token: String, userKey: String, success: () -> Unit, fail: (PointHomeError) -> Unit) {
        try {
            PrefRepository.Account.externalToken = token
        } catch (e: Exception) {
            fail(PointHomeError.of(PointHomeErrorUnit.EXCEPTION))
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                SessionFunctions.sdkRequestEncrypt(uniqueID = userKey, accessToken = token)
                ProfileFunctions.sdkRequestProfile(resources = arrayOf(Resource.PROFILE))
                AppDataStore.requestAppSettings()
                success()
            } catch (error: PointHomeError) {
                fail(error)
            }
        }
    }

    /**
     * Receives the integer codes listed at requestWithdraw.
     */
    interface IWithdrawListener {
        fun onCompleted(resultCode: Int)
    }

    /**
     * Each entry carries the string value that is paired with the resources passed to the profile
     * requests.
     */
    enum class Resource(val value: String) {
        PROFILE("profile"),
        CASH("cash"),
        BUTTON("button"),
        TICKET("ticket"),
        BOX("box"),
    }
}
