/*
 * Runs an emulator check at most once per settings version and reports the result to the server.
 * startEmulatorDetect compares the given version with the stored one. It reuses stored rules when
 * they match and otherwise fetches them through getDeviceInfo. detect then runs EmulatorDetector
 * on those rules, and postDeviceInfo sends selected sections of the result. State lives in
 * PrefRepository.EmulatorDetect (version, raw rules, result, completion flag) and in the in-memory
 * isExecuted. Completion is recorded only after the post succeeds, so any earlier failure leaves a
 * later call free to retry.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.device.ResDeviceInfo
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiDevice
import org.json.JSONObject

internal class EmulatorDetectHelper {

    companion object {
        val NAME = EmulatorDetectHelper::class.simpleName
        /**
         * Lives in the companion, so all instances share it. It is not persisted, so after a
         * process restart only isDetectCompleted stops a repeat.
         */
        private var isExecuted = false
    }

    fun startEmulatorDetect(context: Context, version: String) {
        LogTracer.i { "$NAME -> startEmulatorDetect -> version: $version" }
        // An empty version returns before any stored state is read or cleared.
        if (version.isEmpty()) {
            LogTracer.i { "$NAME -> startEmulatorDetect -> device setting version empty return" }
            return
        }

        PrefRepository.EmulatorDetect.apply {
            // For example, with "3" stored, a call with "3" takes the reuse path, while a call
            // with "4" skips it and reaches the reset below.
            if (version == this.deviceAppSettingResponseVersion) {
                LogTracer.i { "$NAME -> startEmulatorDetect -> device setting response version" }
                if (isExecuted) {
                    LogTracer.i { "$NAME -> startEmulatorDetect -> execute once return" }
                    return
                }
                if (this.isDetectCompleted == true) {
                    // 한번만 하도록 할꺼니 여기서 바로 return한다.
                    LogTracer.i { "$NAME -> startEmulatorDetect -> detect completed return" }
                    isExecuted = true
                    return
                }
                val deviceApiResponseRawValue = this.deviceApiResponseRawValue
                // With a matching version and stored rules, detection runs without a network call.
                // The return keeps this path out of the reset below.
                if (deviceApiResponseRawValue.isNotEmpty()) {
                    LogTracer.i { "$NAME -> startEmulatorDetect -> api raw value not empty return" }
                    this@EmulatorDetectHelper.detect(
                        context = context,
                        rawValue = deviceApiResponseRawValue,
                        callback = { _, value ->
                            this@EmulatorDetectHelper.postDeviceInfo(id = version, rawValue = value)
                        }
                    )
                    return
                }
            }
            // 앱세팅과 버전이 다르거나 저장된 응답 값이 없음
            isExecuted = false
            // Reached when the version differs or no raw value is stored. Clearing completion, the
            // raw value and the stored result forces a fresh fetch; the stored version changes only
            // after that fetch succeeds.
            this.isDetectCompleted = false
            this.deviceApiResponseRawValue = ""
            this.detectDeviceInfo = ""
            getDeviceInfo(context = context, version = version)
        }
    }

    /**
     * Failure only logs. The reset has already cleared the raw value, and the stored version is
     * still the old one, so the next call fetches again.
     */
    private fun getDeviceInfo(context: Context, version: String) {
        ApiDevice.getDeviceInfo(callback = object : IEnvelopeCallback<ResDeviceInfo> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> getDeviceInfo -> failure" }
            }
            override fun onSuccess(success: ResDeviceInfo) {
                LogTracer.i { "$NAME -> getDeviceInfo -> success -> ${success.rawValue} " }
                PrefRepository.EmulatorDetect.apply {
                    // The version is saved alongside the rules so that a later call with the same
                    // version reuses them.
                    this.deviceAppSettingResponseVersion = version
                    this.deviceApiResponseRawValue = success.rawValue
                }
                this@EmulatorDetectHelper.detect(
                    context = context,
                    rawValue = success.rawValue,
                    callback = { _, value ->
                        this@EmulatorDetectHelper.postDeviceInfo(id = version, rawValue = value)
                    }
                )
            }
        })
    }

    /**
     * The callback runs only when EmulatorDetector reports a value. An exception thrown during
     * that call is caught and logged, and the callback is then skipped.
     */
    internal fun detect(
        context: Context,
        rawValue: String,
        callback: (id: String, rawValue: String) -> Unit
    ) {
        val detect = PrefRepository.EmulatorDetect
        val detectDeviceInfo = detect.detectDeviceInfo
        // A stored result is reused as is. The reset in startEmulatorDetect clears it, and both
        // callers ignore the id passed back and post their own version.
        if (detectDeviceInfo.isEmpty()) {
            LogTracer.i { "$NAME -> detect -> device info empty" }
            runCatching {
                EmulatorDetector.detect(
                    context,
                    rawValue
                ) { id, value ->
                    LogTracer.i { "$NAME -> detect -> success" }
                    // The result is stored before posting, so a retry after a failed post reuses
                    // it without detecting again.
                    detect.detectDeviceInfo = value
                    callback(id, value)
                }
            }.onFailure {
                LogTracer.e { "$NAME -> detect -> error: ${it.message}" }
            }
        } else {
            LogTracer.i { "$NAME -> detect -> device info not empty" }
            // This branch sits outside runCatching, so an exception from the callback, such as a
            // JSON error in postDeviceInfo, reaches the caller.
            callback(
                detect.deviceAppSettingResponseVersion,
                detectDeviceInfo
            )
        }
    }

    /**
     * rawValue must be a JSON object holding the four named keys as objects, or getJSONObject
     * throws JSONException. The body becomes {"version": id, "info": {those four sections}}, and
     * any other keys are dropped.
     */
    internal fun postDeviceInfo(id: String, rawValue: String) {
        val body = HashMap<String, Any>()
        body["version"] = id
        val detectInfo = JSONObject(rawValue)
        val info = JSONObject()
        info.put("detectFiles", detectInfo.getJSONObject("detectFiles"))
        info.put("detectQemuDrivers", detectInfo.getJSONObject("detectQemuDrivers"))
        info.put("detectPackageNames", detectInfo.getJSONObject("detectPackageNames"))
        info.put("detectSystemProperties", detectInfo.getJSONObject("detectSystemProperties"))
        body["info"] = info

        ApiDevice.postDeviceInfo(data = body, callback = object: IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.i { "$NAME -> postDeviceInfo -> onFailure: ${failure.rawValue}" }
            }
            override fun onSuccess(success: ResVoid) {
                LogTracer.i { "$NAME -> postDeviceInfo -> onSuccess : ${success.rawValue}" }
                // Completion is set only once the server accepts the post. After a failed post,
                // the next start call posts the stored result again.
                setCompleteDetect()
            }
        })
    }

    /**
     * Sets both the persisted flag and the in-memory flag, so repeat calls stop in this process
     * and after a restart.
     */
    private fun setCompleteDetect() {
        PrefRepository.EmulatorDetect.apply {
            this.isDetectCompleted = true
        }
        isExecuted = true
    }
}
