/*
 * Declares two ways to get a PopComponent: by unit id, for a PopConfig registered with the SDK, or
 * straight from a PopConfig the caller already holds.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.PopConfig

/** Gives the pop's object graph for a pop unit; the benefit SDK registers one as "BuzzAdBenefit-pop". */
internal interface PopComponentProvider {
    fun getPopComponent(context: Context, unitId: String): PopComponent

    /** The graph of a pop config of its own (an in-app pop's), not registered with the SDK. */
    fun getPopComponent(context: Context, popConfig: PopConfig): PopComponent
}
