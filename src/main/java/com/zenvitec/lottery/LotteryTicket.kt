/*
 * Derives a ticket's status from its numbers and its lottery. countNumbers counts the non-null
 * slots, and drawable, failed and drawableIndices compare that count with the lottery's day and
 * active flag. isWinner checks the ticket's numbers against the lottery's winning numbers.
 */
package com.zenvitec.lottery

class LotteryTicket(val lottery: Lottery, val numbers: List<Int?>) {

    val drawableIndices: ArrayList<Int>
        get() {
            val indices: ArrayList<Int> = ArrayList()
            if (drawable()) {
                // For example, day 3 yields indices 2 and 3.
                indices.add(lottery.day - 1)
                indices.add(lottery.day)
            }
            return indices
        }

    fun countNumbers(): Int {
        var count = 0
        for (number in numbers) {
            if (number != null) {
                count += 1
                if (count < 0) {
                    throw ArithmeticException("Count overflow has happened.")
                }
            }
        }
        return count
    }

    fun drawable(): Boolean {
        // The ticket is drawable when the count equals the day or is one below it, e.g. day 4 with
        // 3 or 4 numbers.
        return lottery.active &&
                (lottery.day == countNumbers() || lottery.day == countNumbers() + 1)
    }

    fun failed(): Boolean {
        // An inactive lottery fails unless the count equals the day. An active one fails once the
        // count is more than one below the day, e.g. day 4 with 2 numbers.
        return (!lottery.active && lottery.day != countNumbers()) || (lottery.active && countNumbers() < lottery.day - 1)
    }

    fun isComplete(): Boolean {
        // Uses the literal 6, the same value as Lottery.LOTTERY_DAYS.
        return countNumbers() == 6
    }

    fun isWinner(): Boolean {
        // The isNullOrEmpty check lets winningNumbers be used as non-null in containsAll.
        return !(lottery.winningNumbers.isNullOrEmpty()) && lottery.winningNumbers.containsAll(numbers)
    }
}
