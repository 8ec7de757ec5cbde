/*
 * A single-method callback that receives the roulette's available ticket count, so a lambda can
 * implement it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

fun interface RouletteAvailableTicketCountListener {
    fun onRouletteAvailableTicketCount(count: Int)
}
