/*
 * Contract for sources that fetch the current lottery ticket or request a draw.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import io.reactivex.Single

interface LotteryDataSource {

    fun requestDraw(lotteryId: Long): Single<LotteryTicket>

    fun requestLotteryTicket(): Single<LotteryTicket>

}
