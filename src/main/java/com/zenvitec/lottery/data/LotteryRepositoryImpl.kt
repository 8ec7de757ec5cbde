/*
 * Forwards both calls unchanged to one LotteryDataSource, adding no caching, threading or error
 * handling of its own.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.domain.LotteryRepository
import io.reactivex.Single

class LotteryRepositoryImpl(private val dataSource: LotteryDataSource) : LotteryRepository {

    override fun getLotteryTicket(): Single<LotteryTicket> {
        return dataSource.requestLotteryTicket()
    }

    override fun draw(lotteryId: Long): Single<LotteryTicket> {
        return dataSource.requestDraw(lotteryId)
    }
}
