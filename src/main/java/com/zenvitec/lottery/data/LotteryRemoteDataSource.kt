/*
 * Fetches lottery tickets from LotteryServiceApi. Each Observable is turned into a Single, mapped
 * with LotteryMapper and subscribed on the IO scheduler.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.api.LotteryServiceApi
import com.zenvitec.lottery.model.V1DrawLotteryTicketRequest
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single

class LotteryRemoteDataSource(private val lotteryServiceApi: LotteryServiceApi, private val mapper: LotteryMapper) : LotteryDataSource {

    override fun requestLotteryTicket(): Single<LotteryTicket> {
        // Single.fromObservable signals an error if the Observable completes empty or emits more
        // than one item.
        return Single.fromObservable(lotteryServiceApi.activeLotteryTicket).map(mapper::transform).subscribeOn(Schedulers.io())
    }

    override fun requestDraw(lotteryId: Long): Single<LotteryTicket> {
        // The request is built with its no-argument constructor and no fields are set.
        val request = V1DrawLotteryTicketRequest()

        // lotteryId is not sent with the request
        return Single.fromObservable(lotteryServiceApi.drawLotteryTicket(request)).map(mapper::transform).subscribeOn(Schedulers.io())
    }

}
