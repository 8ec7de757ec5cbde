/*
 * Declares a single internal callback that a view fires to ask for its next ad.
 */
package com.zenvitec.buzzad.benefit.nativead2.internal.presentation

/**
 * A NativeAd2View's ad is done with (taken part in, rewarded, clicked): the next may come.
 */
internal interface NativeAd2ViewEventListener {
    fun readyForLoadNextAd()
}
