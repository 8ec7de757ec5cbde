/*
 * A thin wrapper that sends each event straight to the repository, with no filtering or batching
 * of its own.
 */
package com.zenvitec.bi.presentation

import com.zenvitec.bi.domain.EventsRepository
import com.zenvitec.bi.entity.Event

/**
 * Queues each tracked event; the repository sends the queue in batches.
 */
class EventTracker(private val repository: EventsRepository) {
    fun trackEvent(event: Event) {
        repository.saveEvent(event)
    }
}
