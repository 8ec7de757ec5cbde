/*
 * Supplies event buses backed by a hot MutableSharedFlow that replays nothing and buffers up to 64
 * events for slow collectors.
 */
package com.zenrovel.pointhome.core.eventbus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal object EventBusModule {
    /** Each call gives a new, independent bus. */
    fun <T> provideEventBusBehavior(): IEventBusBehavior<T> = SharedFlowEventBus()

    private class SharedFlowEventBus<T> : IEventBusBehavior<T> {
        // With no replay, an event emitted while nobody collects is dropped; once 64 events wait
        // on a slow collector, emit suspends.
        private val flow = MutableSharedFlow<T>(extraBufferCapacity = 64)
        override val events: Flow<T> = flow.asSharedFlow()

        override suspend fun invokeEvent(event: T) {
            flow.emit(event)
        }
    }
}
