/*
 * Builds the roulette requests: one game, all games, the ranking, and taking part in a game. Each
 * function fills an Envelope with method, path, version, BEARER authorization and null headers. It
 * then calls enqueue with the expected response class, and results come back only through the
 * callback. Only postParticipate includes userID, so it is the one call here tied to the current
 * account.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGame
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGames
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiRoulette {

    /**
     * Fetches one game by rouletteID, sending that id with appID but no userID, and parses the
     * result into ResRouletteGame.
     */
    fun getGame(rouletteID: String, callback: IEnvelopeCallback<ResRouletteGame>) {
        val method = Envelope.MethodType.GET
        val path = "/roulette/game"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "rouletteID" to rouletteID
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResRouletteGame::class.java, callback)
    }

    /**
     * Lists games for the app, sending only appID. The endpoint version is 1.1.0, while the other
     * roulette calls use 1.0.0.
     */
    fun getGames(callback: IEnvelopeCallback<ResRouletteGames>) {
        val method = Envelope.MethodType.GET
        val path = "/roulette/games"
        val version = "1.1.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResRouletteGames::class.java, callback)
    }

    /**
     * The ranking call takes no inputs beyond the callback.
     */
    fun getRanking(callback: IEnvelopeCallback<ResRanking>) {
        val method = Envelope.MethodType.GET
        val path = "/roulette/ranking"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        // args is left out of the constructor, so Envelope's own default for args applies and this
        // request sends neither appID nor userID of its own.
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers
        ).enqueue(ResRanking::class.java, callback)
    }

    /**
     * Joins a roulette game: rouletteID is supplied by the caller, while appID and userID are read
     * from global state when the call runs.
     */
    fun postParticipate(rouletteID: String, callback: IEnvelopeCallback<ResParticipateRoulette>) {
        val method = Envelope.MethodType.POST
        val path = "/roulette/participate"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID,
            "rouletteID" to rouletteID
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResParticipateRoulette::class.java, callback)
    }

}
