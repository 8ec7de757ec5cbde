/*
 * Receives each event that EventTracker tracks; saving returns nothing.
 */
package com.zenvitec.bi.domain

import com.zenvitec.bi.entity.Event

interface EventsRepository {
    fun saveEvent(event: Event)
}
