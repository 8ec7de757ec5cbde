/*
 * Persists the preview message's display state in DataStore, one fixed key per value: two
 * timestamps, a frequency-capping time, and daily and total counts of impressions and clicks.
 * Every load returns the stored value, or a default when the store yields null, and every save
 * overwrites that key. The class never adds to or resets anything itself, so a count changes only
 * when a caller loads it, computes the new value and saves it back.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource

internal class CustomPreviewMessageStateLocalDataSource(
    val dataStore: DataStore,
) : CustomPreviewMessageStateDataSource {
    private val lastUpdatedTimeKey =
        "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_LAST_UPDATED_TIME"
    private val lastShownTimeKey =
        "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_LAST_SHOWN_TIME"
    private val dailyImpressionCountKey =
        "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_DAILY_IMPRESSION_COUNT"
    private val totalImpressionCountKey =
        "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_TOTAL_IMPRESSION_COUNT"
    private val dailyClickCountKey =
        "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_DAILY_CLICK_COUNT"
    private val totalClickCountKey =
        "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_TOTAL_CLICK_COUNT"
    private val lastFrequencyCappingUpdatedTimeKey =
        "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_LAST_FREQUENCY_CAPPING_UPDATED"

    override fun loadLastUpdatedTime(): Long {
        // When nothing is stored this returns -1 rather than 0, so on a fresh install the last
        // updated time reads as -1; loadLastShownTime uses the same default.
        return dataStore.get(lastUpdatedTimeKey, Long::class.java) ?: -1L
    }

    override fun saveLastUpdatedTime(lastUpdatedTime: Long) {
        dataStore.set(lastUpdatedTimeKey, lastUpdatedTime)
    }

    override fun loadLastShownTime(): Long {
        return dataStore.get(lastShownTimeKey, Long::class.java) ?: -1L
    }

    override fun saveLastShownTime(lastShownTime: Long) {
        dataStore.set(lastShownTimeKey, lastShownTime)
    }

    override fun loadDailyImpressionCount(): Long {
        // Counters default to 0, so recording the first impression is a load of 0 followed by a
        // save of 1.
        return dataStore.get(dailyImpressionCountKey, Long::class.java) ?: 0L
    }

    override fun saveDailyImpressionCount(count: Long) {
        dataStore.set(dailyImpressionCountKey, count)
    }

    override fun loadTotalImpressionCount(): Long {
        return dataStore.get(totalImpressionCountKey, Long::class.java) ?: 0L
    }

    override fun saveTotalImpressionCount(count: Long) {
        dataStore.set(totalImpressionCountKey, count)
    }

    override fun loadDailyClickCount(): Long {
        return dataStore.get(dailyClickCountKey, Long::class.java) ?: 0L
    }

    override fun saveDailyClickCount(count: Long) {
        dataStore.set(dailyClickCountKey, count)
    }

    override fun loadTotalClickCount(): Long {
        return dataStore.get(totalClickCountKey, Long::class.java) ?: 0L
    }

    override fun saveTotalClickCount(count: Long) {
        dataStore.set(totalClickCountKey, count)
    }

    override fun loadLastFrequencyCappingUpdatedTime(): Long {
        // Unlike the two time values above, this one defaults to 0, not -1, so a caller cannot
        // test all three times against the same missing-value marker.
        return dataStore.get(lastFrequencyCappingUpdatedTimeKey, Long::class.java) ?: 0L
    }

    override fun saveLastFrequencyCappingUpdatedTime(lastFrequencyCappingUpdatedTime: Long) {
        dataStore.set(lastFrequencyCappingUpdatedTimeKey, lastFrequencyCappingUpdatedTime)
    }
}
