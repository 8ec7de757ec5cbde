/*
 * Converts the V1 API models into the domain Lottery and LotteryTicket. The ticket transform fits
 * the numbers into exactly LOTTERY_DAYS slots and then maps the nested lottery.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.Lottery
import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.model.V1Lottery
import com.zenvitec.lottery.model.V1LotteryTicket

class LotteryMapper {

    fun transform(lotteryTicket: V1LotteryTicket): LotteryTicket {
        val numbers = ArrayList<Int?>(Lottery.LOTTERY_DAYS)
        for (i in 0 until Lottery.LOTTERY_DAYS) {
            var number: Int? = null
            // Slots past the received list stay null, e.g. 4 numbers give 4 values then 2 nulls.
            // Numbers beyond the sixth are dropped.
            if (i < lotteryTicket.numbers.size) {
                number = lotteryTicket.numbers[i].toInt()
            }
            numbers.add(number)
        }
        return LotteryTicket(transform(lotteryTicket.lottery), numbers)
    }

    fun transform(lottery: V1Lottery): Lottery {
        val winningNumbers = lottery.winningNumbers.map {
            it.toInt()
        }
        // The API's isDrawable becomes the domain active flag.
        return Lottery(
            lottery.id.toLong(),
            lottery.isDrawable,
            lottery.day.toInt(),
            winningNumbers
        )
    }

}
