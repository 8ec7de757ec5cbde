/*
 * Counts ad clicks, one step per increment, and reads the count back as a Long.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

interface ExternalAuthAdClickCountRepository {
    fun incrementAdClickCount()

    fun loadAdClickCount(): Long
}
