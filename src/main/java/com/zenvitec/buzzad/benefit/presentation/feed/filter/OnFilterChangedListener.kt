/*
 * A functional interface, so Kotlin callers can pass a lambda that receives the chosen FeedFilter.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

fun interface OnFilterChangedListener {
    fun onFilterChanged(filter: FeedFilter)
}
