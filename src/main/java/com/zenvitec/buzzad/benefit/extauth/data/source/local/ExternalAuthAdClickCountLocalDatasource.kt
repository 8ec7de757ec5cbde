/*
 * Keeps a persistent ad click counter as a Long in the DataStore. Increment, load and reset all
 * address it through one shared key.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAdClickCountDatasource

internal class ExternalAuthAdClickCountLocalDatasource(private val dataStore: DataStore) :
    ExternalAuthAdClickCountDatasource {

    private val adClickCountKey = "com.zenvitec.buzzad.benefit.extauth.data.source.local.AD_CLICK_COUNT"

    /**
     * Reads the current count, adds one and writes the result back. For example, a stored 4
     * becomes 5, and with nothing stored the write is 1.
     */
    override fun incrementAdClickCount() {
        loadAdClickCount()
            .plus(1)
            .also { count ->
                dataStore.set(adClickCountKey, count)
            }
    }

    override fun loadAdClickCount(): Long {
        // A missing entry reads as 0, so counting restarts from zero after reset.
        return dataStore.get(adClickCountKey, Long::class.java) ?: 0
    }

    override fun resetAdClickCount() {
        dataStore.delete(adClickCountKey)
    }
}
