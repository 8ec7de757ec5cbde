/*
 * Wraps the attendance-mission endpoints: each function builds one Envelope request and passes it
 * to enqueue, so results reach the caller only through the IEnvelopeCallback and never as a return
 * value. Every request carries appID, userID and the same missionID from
 * AppConstants.Setting.Mission.attendance, all read when the function runs. The object keeps no
 * state of its own and nothing here orders the calls, so any sequencing is left to callers.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.ResMission
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiMission {

    // API.미션.사용자
    fun getUser(
        callback: IEnvelopeCallback<ResMission>
    ) {
        val method = Envelope.MethodType.GET
        val path = "/mission/user"
        // Versions differ per endpoint: getUser, postAction and postGive send 1.1.0, while the
        // popup call sends 1.0.0. Change each version only together with its own endpoint.
        val version = "1.1.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        // No per-call headers are added; every call in this object passes null here and BEARER as
        // the authorization type.
        val headers = null
        // The map is built at call time, so whatever AppConstants.Account.userID holds at that
        // moment is sent, including a value that has not been set yet.
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID,
            "missionID" to AppConstants.Setting.Mission.attendance
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResMission::class.java, callback)
    }

    // API.미션.사용자.팝업
    fun getMissionUserPopup(
        callback: IEnvelopeCallback<ResMission>
    ) {
        val method = Envelope.MethodType.GET
        val path = "/mission/user/popup"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        // Same three keys as getUser; only the path and version differ, so both endpoints receive
        // identical args.
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID,
            "missionID" to AppConstants.Setting.Mission.attendance

        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResMission::class.java, callback)
    }

    // API.미션.액션.출석
    fun postAction(callback: IEnvelopeCallback<ResMission>) {
        // All four calls parse into ResMission, so a change to that class affects each of them,
        // including this POST.
        val method = Envelope.MethodType.POST
        val path = "/mission/action"
        val version = "1.1.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID,
            "missionID" to AppConstants.Setting.Mission.attendance
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResMission::class.java, callback)
    }

    // API.미션.보상
    fun postGive(giveID: String, callback: IEnvelopeCallback<ResMission>) {
        val method = Envelope.MethodType.POST
        val path = "/mission/reward/give"
        val version = "1.1.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        // giveID is the only caller-supplied value in this object; for example postGive("g1", cb)
        // sends appID, userID, giveID=g1 and the attendance missionID.
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID,
            "giveID" to giveID,
            "missionID" to AppConstants.Setting.Mission.attendance
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResMission::class.java, callback)
    }

}
