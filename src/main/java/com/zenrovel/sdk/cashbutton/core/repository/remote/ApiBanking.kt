/*
 * Each method builds an Envelope for one /banking path and enqueues it with its response class,
 * returning results only through the callback. Authorization is BASIC for /banks and /realname and
 * BEARER for /product and /transfer. Only getProduct fills its body from ZenrovelSDK.appID and
 * AppConstants.Account.userID, while getRealName and postTransfer take theirs from request
 * entities.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqTransfer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResBanksEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResProductEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResTransferEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiBanking {

    // 은행 목록
    fun getBanks(callback: IEnvelopeCallback<ResBanksEntity>) {
        // No fifth argument and no body are passed, so Envelope's defaults for those parameters
        // apply. This is the only call in these files that sends no body map.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/banking/banks",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BASIC
        ).enqueue(ResBanksEntity::class.java, callback)
    }

    // 상품
    fun getProduct(callback: IEnvelopeCallback<ResProductEntity>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/banking/product",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            null,
            bodyArgs = hashMapOf(
                Pair("appID", ZenrovelSDK.appID),
                Pair("userID", AppConstants.Account.userID)
            )
        ).enqueue(ResProductEntity::class.java, callback)
    }

    // 실명 조회
    fun getRealName(reqEntity: ReqRealName, callback: IEnvelopeCallback<ResRealNameEntity>) {
        // bodyArgs is named without the positional null used elsewhere, leaving that parameter at
        // its default. The body is whatever ReqRealName.getBodyArgs() returns.
        Envelope(
            methodType = Envelope.MethodType.GET,
            remoteUriPath = "/banking/realname",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BASIC,
            bodyArgs = reqEntity.getBodyArgs()
        ).enqueue(ResRealNameEntity::class.java, callback)
    }

    // 이체
    fun postTransfer(reqEntity: ReqTransfer, callback: IEnvelopeCallback<ResTransferEntity>) {
        // As in getRealName, the body comes only from ReqTransfer.getBodyArgs(), so appID and
        // userID are sent only if that entity includes them.
        Envelope(
            methodType = Envelope.MethodType.POST,
            remoteUriPath = "/banking/transfer",
            version = "1.0.0",
            authType = Envelope.AuthorizationType.BEARER,
            bodyArgs = reqEntity.getBodyArgs()
        ).enqueue(ResTransferEntity::class.java, callback)
    }
}
