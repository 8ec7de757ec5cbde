/*
 * Keeps one PublishSubject per string key, so code can post events to a named channel and
 * subscribe to it. receiveEvent creates the channel, and sendEvent reaches only channels that
 * already exist.
 */
package com.renritix.tvmaster.util

import io.reactivex.subjects.PublishSubject

import java.util.Hashtable

object RxBus {

    private val subjectTable : Hashtable<String, PublishSubject<Any>> = Hashtable<String, PublishSubject<Any>>()

    val instance: RxBus
        get() = this

    fun receiveEvent(key: String = "RxBus"): PublishSubject<Any> {
        synchronized(this) {
            if (subjectTable.containsKey(key).not()) {
                // create if key doesn't exist
                subjectTable[key] = PublishSubject.create<Any>()
            }
            return subjectTable[key]!!
        }

    }
    fun sendEvent(any: Any, key: String = "RxBus") {
        // Reads the table without the lock. An event for a key that no one has requested yet is
        // dropped, and a PublishSubject delivers only to its current subscribers.
        subjectTable[key]?.run {
            onNext(any)
        }
    }
}
