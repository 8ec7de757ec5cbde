/*
 * Contract for publishing and observing events of one type.
 */
package com.zenrovel.pointhome.core.eventbus

import kotlinx.coroutines.flow.Flow

interface IEventBusBehavior<T> {
    /** Hot stream of the events invoked after collection started. */
    val events: Flow<T>

    /**
     * May suspend, so call it from a coroutine.
     */
    suspend fun invokeEvent(event: T)
}
