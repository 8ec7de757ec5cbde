/*
 * Callbacks that say whether the roulette can be used, one method for each outcome.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

interface RouletteAvailabilityListener {
    fun onAvailable()

    fun onNotAvailable()
}
