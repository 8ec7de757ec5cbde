/*
 * Passes events between parts of the process through one shared subject, filtered by class on the
 * way out.
 */
package com.zenvitec.lib.rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Process-wide event bus: publish() hands an event to every current subscriber of its class.
 */
object RxBus {
    /**
     * The subject is serialized, so publish may be called from several threads at once. A
     * PublishSubject keeps nothing, so events published before a subscription are never seen by
     * it.
     */
    private val publisher = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun publish(event: Any) {
        publisher.onNext(event)
    }

    @JvmStatic
    fun <T> register(eventType: Class<T>): Observable<T> {
        // ofType also passes subclasses of eventType.
        return publisher.ofType(eventType)
    }
}
