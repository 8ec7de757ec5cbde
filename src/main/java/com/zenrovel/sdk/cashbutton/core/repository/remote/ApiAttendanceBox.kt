/*
 * Wraps the two attendance box endpoints: a GET on /attendanceBox/user parsed into
 * ResAttendanceBoxUser and a POST on /attendanceBox/use parsed into ResAttendanceBoxUse. Both send
 * appID from ZenrovelSDK and userID from PrefRepository.Account, whereas ApiAdvertising and
 * ApiBanking read userID from AppConstants.Account. Both deliver their results only through the
 * callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ApiAttendanceBox {
    fun getAttendanceBoxUser(callback: IEnvelopeCallback<ResAttendanceBoxUser>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/attendanceBox/user",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", PrefRepository.Account.userID)
            )
        ).enqueue(ResAttendanceBoxUser::class.java, callback)
    }

    fun postAttendanceBoxUse(callback: IEnvelopeCallback<ResAttendanceBoxUse>) {
        // Same body and BEARER authorization as getAttendanceBoxUser; only the verb, the path and
        // the response class change.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/attendanceBox/use",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", PrefRepository.Account.userID)
            )
        ).enqueue(ResAttendanceBoxUse::class.java, callback)
    }
}
