/*
 * Declares a load and save pair for a single timestamp value.
 */
package com.zenvitec.buzzad.benefit.pop.data

/** When the in-app pop was last closed by the user (0 when never). */
interface InAppPopStateDataSource {
    fun loadLastClosedTime(): Long

    fun saveLastClosedTime(time: Long)
}
