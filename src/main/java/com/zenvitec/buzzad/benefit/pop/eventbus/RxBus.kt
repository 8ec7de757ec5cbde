/*
 * Forwards each call to the library's RxBus: publish hands the event over unchanged, and listen
 * returns the library's Observable for that event class.
 */
package com.zenvitec.buzzad.benefit.pop.eventbus

import io.reactivex.Observable

/**
 * The Pop's event bus. It rides on the library bus, so an event published on either bus reaches the
 * listeners of both.
 */
object RxBus {
    @JvmStatic
    fun publish(event: Any) {
        com.zenvitec.lib.rxbus.RxBus.publish(event)
    }

    @JvmStatic
    fun <T> listen(eventType: Class<T>): Observable<T> = com.zenvitec.lib.rxbus.RxBus.register(eventType)
}
