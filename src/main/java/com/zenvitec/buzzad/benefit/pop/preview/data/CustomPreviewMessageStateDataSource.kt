/*
 * Each value is a Long, read by a load and written by the save of the same name. Nothing here
 * increments or resets a value, so counting up or clearing one takes a load followed by a save by
 * the caller.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data

/** The custom preview message's state: update and show times, impression and click counts. */
internal interface CustomPreviewMessageStateDataSource {
    fun loadLastUpdatedTime(): Long
    fun saveLastUpdatedTime(lastUpdatedTime: Long)
    fun loadLastShownTime(): Long
    fun saveLastShownTime(lastShownTime: Long)
    fun loadDailyImpressionCount(): Long
    fun saveDailyImpressionCount(count: Long)
    fun loadTotalImpressionCount(): Long
    fun saveTotalImpressionCount(count: Long)
    fun loadDailyClickCount(): Long
    fun saveDailyClickCount(count: Long)
    fun loadTotalClickCount(): Long
    fun saveTotalClickCount(count: Long)
    fun loadLastFrequencyCappingUpdatedTime(): Long
    fun saveLastFrequencyCappingUpdatedTime(lastFrequencyCappingUpdatedTime: Long)
}
