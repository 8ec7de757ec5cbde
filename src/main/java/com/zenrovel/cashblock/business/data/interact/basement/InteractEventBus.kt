/*
 * Each post method queues one delivery on a Handler bound to the main looper. When that message
 * runs, every listener registered at that moment is called in registration order.
 */
package com.zenrovel.cashblock.business.data.interact.basement

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Tells the block screens that the server refused the session: unauthorized, forbidden, under
 * inspection or service closed. One bus serves the whole process; events reach the listeners on
 * the main thread.
 */
class InteractEventBus private constructor() {

    enum class Event { UNAUTHORIZED, FORBIDDEN, INSPECTION, SERVICE_CLOSED }

    /**
     * The list is copy-on-write, so forEach walks a snapshot. A listener that removes itself
     * during delivery does not disturb the current pass.
     */
    private val listeners = CopyOnWriteArrayList<(Event) -> Unit>()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun addListener(listener: (Event) -> Unit) {
        // addIfAbsent compares by equality, so the same lambda instance registers only once.
        // removeListener needs that same instance.
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: (Event) -> Unit) {
        listeners.remove(listener)
    }

    fun postUnauthorized() = post(Event.UNAUTHORIZED)

    fun postForbidden() = post(Event.FORBIDDEN)

    fun postInspection() = post(Event.INSPECTION)

    fun postServiceClosed() = post(Event.SERVICE_CLOSED)

    private fun post(event: Event) {
        // Delivery is always queued, even when post is called on the main thread. The listener
        // list is read when the message runs, not when post is called.
        mainHandler.post { listeners.forEach { it.invoke(event) } }
    }

    companion object {
        private val bus = InteractEventBus()

        fun instance(context: Context): InteractEventBus = bus
    }
}
