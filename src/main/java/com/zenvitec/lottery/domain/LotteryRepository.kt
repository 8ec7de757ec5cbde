/*
 * Lottery contract: draw a ticket by lottery id, or fetch one, each delivered as a Single.
 */
package com.zenvitec.lottery.domain

import com.zenvitec.lottery.LotteryTicket
import io.reactivex.Single

interface LotteryRepository {
    fun draw(lotteryId: Long): Single<LotteryTicket>
    fun getLotteryTicket(): Single<LotteryTicket>
}
