/*
 * Retrofit endpoints of the lottery service, each returning an Observable that makes its HTTP call
 * when subscribed.
 */
package com.zenvitec.lottery.api

import com.zenvitec.lottery.model.V1DrawLotteryTicketRequest
import com.zenvitec.lottery.model.V1ListLotteriesResponse
import com.zenvitec.lottery.model.V1ListWinnersResponse
import com.zenvitec.lottery.model.V1LotteryTicket
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * The lottery service (ServerDomain.LOTTERY): the open lotteries, the user's ticket in the active
 * one, a draw of today's number, and a lottery's winners.
 */
interface LotteryServiceApi {
    @GET("v1/lotteries")
    fun listLotteries(): Observable<V1ListLotteriesResponse>

    /**
     * Kotlin puts the GET annotation on the property's getter getActiveLotteryTicket(), which
     * Retrofit reads as an ordinary method, so each read of the property builds a new call.
     */
    @get:GET("v1/lottery-tickets/active")
    val activeLotteryTicket: Observable<V1LotteryTicket>

    @POST("v1/lottery-tickets/draw")
    fun drawLotteryTicket(@Body request: V1DrawLotteryTicketRequest): Observable<V1LotteryTicket>

    /**
     * lotteryId fills the {lotteryId} path segment, URL-encoded by Retrofit.
     */
    @GET("v1/lotteries/{lotteryId}/winners")
    fun listWinners(@Path("lotteryId") lotteryId: String): Observable<V1ListWinnersResponse>
}
