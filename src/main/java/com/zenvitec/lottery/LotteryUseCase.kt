/*
 * Passes the repository's ticket and draw calls through. Only getLottery moves delivery to the
 * Android main thread.
 */
package com.zenvitec.lottery

import com.zenvitec.lottery.domain.LotteryRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class LotteryUseCase(private val repository: LotteryRepository) {

    fun getLottery(): Single<LotteryTicket> {
        return repository.getLotteryTicket().observeOn(AndroidSchedulers.mainThread())
    }

    fun draw(lotteryId: Long): Single<LotteryTicket> {
        return repository.draw(lotteryId)
    }

}
