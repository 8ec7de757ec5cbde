/*
 * Decides whether a custom preview message may be shown, and keeps its config and display counters
 * in step. The config comes from a remote source and is stored in a local source, while counts and
 * timestamps live in a separate state source. The show check passes only if the remote-config flag
 * is on, a stored config exists, the timestamp falls inside the config's date period and daily
 * time window, and no impression or click cap is reached. Callers should call
 * increaseImpressionCount and increaseClickCount as events occur and
 * resetFrequencyCappingCountIfNeeded before checking, so daily counts roll over. saveConfig resets
 * every counter whenever the stored config's id changes.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.repository

import com.zenvitec.buzzad.benefit.pop.di.LocalDataSource
import com.zenvitec.buzzad.benefit.pop.di.RemoteDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageRepository
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.lib.BuzzLog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

internal class CustomPreviewMessageRepositoryImpl(
    @RemoteDataSource private val remoteConfigSource: CustomPreviewMessageConfigDataSource,
    private val stateSource: CustomPreviewMessageStateDataSource,
    @LocalDataSource private val localConfigSource: CustomPreviewMessageConfigDataSource,
    private val popRemoteConfig: PopRemoteConfig,
) : CustomPreviewMessageRepository {
    private val logTag = "CPMRepository"

    val updateThreshold = TimeUnit.HOURS.toMillis(6) // 6시간

    /**
     * Checks run in order and stop at the first failure, so the frequency caps are read only when
     * the date and time checks pass. The debug log reads all four counters again after the result
     * is decided.
     */
    override fun canShowCustomPreviewMessage(timestampInMillis: Long): Boolean {
        if (!popRemoteConfig.getCustomPreviewMessageEnabled()) return false

        val config = loadConfig()
        val result = if (config != null) {
            isValidPeriodAndTime(timestampInMillis, config) && isValidFrequencyCapping()
        } else {
            false
        }

        if (config != null) {
            BuzzLog.d(
                logTag,
                "dipu = ${loadDailyImpressionCount()}/${config.dipu}, tipu = ${loadTotalImpressionCount()}/${config.tipu}, dcpu = ${loadDailyClickCount()}/${config.dcpu}, tcpu = ${loadTotalClickCount()}/${config.tcpu}"
            )
        }
        BuzzLog.d(logTag, "canShowCustomPreviewMessage = $result")

        return result
    }

    /**
     * Only success is forwarded to the caller. On failure nothing is called back and the
     * last-updated time stays unchanged, so shouldUpdate gives the same answer as before the
     * fetch.
     */
    override fun fetchConfig(unitId: String, onFetchedListener: CustomPreviewMessageRepository.OnFetchedListener) {
        remoteConfigSource.fetchConfig(
            unitId,
            object : CustomPreviewMessageConfigDataSource.OnFetchedListener {
                override fun onSuccess(customPreviewMessageConfig: CustomPreviewMessageConfig?) {
                    BuzzLog.d(logTag, "Fetch previewConfig success $customPreviewMessageConfig")
                    // The caller is notified before the fetch time is stored, so the stored time
                    // is still the old one while the callback runs.
                    onFetchedListener.onSuccess(customPreviewMessageConfig)
                    stateSource.saveLastUpdatedTime(currentTime)
                }

                override fun onFail() {
                    BuzzLog.d(logTag, "Fetch previewConfig failure")
                }
            })
    }

    override fun increaseClickCount() {
        BuzzLog.d(logTag, "increaseClickCount")
        increaseDailyClickCount()
        increaseTotalClickCount()
        // Each click or impression stamps the current time, and resetFrequencyCappingCountIfNeeded
        // later uses that stamp to detect a new day.
        updateLastFrequencyCappingUpdatedTime()
    }

    override fun increaseImpressionCount() {
        BuzzLog.d(logTag, "increaseImpressionCount")
        increaseDailyImpressionCount()
        increaseTotalImpressionCount()
        updateLastFrequencyCappingUpdatedTime()
    }

    /**
     * Returns true only when the timestamp lies strictly between the start of the start day and
     * the end of the day before the end instant. Any parse failure, such as a malformed date
     * string, gives false.
     */
    fun isValidPeriod(
        timestampInMillis: Long,
        customPreviewMessageConfig: CustomPreviewMessageConfig,
    ): Boolean {
        return try {
            // The pattern treats 'Z' as a literal, and the zone is forced to UTC so both dates are
            // read as UTC instants.
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

            val startDate = simpleDateFormat.parse(customPreviewMessageConfig.startDate)
            val endDate = simpleDateFormat.parse(customPreviewMessageConfig.endDate)

            if (startDate != null && endDate != null) {
                val startCalendar = Calendar.getInstance()
                startCalendar.time = startDate
                // The hour, minute and second fields are set in the device's default zone, because
                // Calendar.getInstance uses that zone. Milliseconds are left as parsed.
                startCalendar[Calendar.HOUR_OF_DAY] = 0
                startCalendar[Calendar.MINUTE] = 0
                startCalendar[Calendar.SECOND] = 0

                val endCalendar = Calendar.getInstance()
                endCalendar.time = endDate
                // Stepping back one second first means an end of exactly 00:00:00 falls on the
                // previous day, which then becomes that day's 23:59:59. An end of 12:00:00 stays
                // on its own day and becomes 23:59:59 of it.
                endCalendar.add(Calendar.SECOND, -1)
                endCalendar[Calendar.HOUR_OF_DAY] = 23
                endCalendar[Calendar.MINUTE] = 59
                endCalendar[Calendar.SECOND] = 59

                val currentCalendar = Calendar.getInstance()
                currentCalendar.timeInMillis = timestampInMillis

                val result = currentCalendar.after(startCalendar) && currentCalendar.before(endCalendar)
                BuzzLog.d(logTag, "isValidPeriod = $result")
                result
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun isValidPeriodAndTime(
        timestampInMillis: Long,
        customPreviewMessageConfig: CustomPreviewMessageConfig,
    ): Boolean {
        return isValidPeriod(
            timestampInMillis, customPreviewMessageConfig
        ) && isValidTime(timestampInMillis, customPreviewMessageConfig)
    }

    /**
     * Compares minutes since midnight. For example, 09:30 gives 570. Any parse failure gives
     * false.
     */
    fun isValidTime(
        timestampInMillis: Long,
        customPreviewMessageConfig: CustomPreviewMessageConfig,
    ): Boolean {
        return try {
            val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
            simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")

            val startTime = simpleDateFormat.parse(customPreviewMessageConfig.startTime)
            val endTime = simpleDateFormat.parse(customPreviewMessageConfig.endTime)

            if (startTime != null && endTime != null) {
                val startCalendar = Calendar.getInstance()
                startCalendar.time = startTime
                val endCalendar = Calendar.getInstance()
                endCalendar.time = endTime

                val currentCalendar = Calendar.getInstance()
                currentCalendar.timeInMillis = timestampInMillis

                val startTimeInMins =
                    startCalendar[Calendar.HOUR_OF_DAY] * 60 + startCalendar[Calendar.MINUTE]
                val endTimeInMins =
                    endCalendar[Calendar.HOUR_OF_DAY] * 60 + endCalendar[Calendar.MINUTE]
                val currentTimeInMins =
                    currentCalendar[Calendar.HOUR_OF_DAY] * 60 + currentCalendar[Calendar.MINUTE]

                // A start later than the end spans midnight
                val result = if (startTimeInMins <= endTimeInMins) {
                    // Both ends are included. With a 09:00 to 18:00 window (540..1080), both 09:00
                    // and 18:00 pass.
                    currentTimeInMins in startTimeInMins..endTimeInMins
                } else {
                    // With a 22:00 to 06:00 window, 23:00 (1380) lies outside 360..1320 and
                    // passes. 06:00 (360) lies inside that range and fails, so in a wrapped window
                    // the end minute is excluded.
                    currentTimeInMins !in endTimeInMins..startTimeInMins
                }

                BuzzLog.d(logTag, "isValidTime = $result")
                result
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Clears only the daily counters. Totals survive across days.
     */
    override fun resetDailyFrequencyCappingCount() {
        BuzzLog.d(logTag, "resetDailyFrequencyCappingCount")
        resetDailyImpressionCount()
        resetDailyClickCount()
        // Writing 0 marks the counters as freshly reset, and resetFrequencyCappingCountIfNeeded
        // skips its check while the stamp is 0.
        resetLastFrequencyCappingUpdatedTime()
    }

    override fun resetFrequencyCappingCount() {
        BuzzLog.d(logTag, "resetFrequencyCappingCount")
        resetDailyImpressionCount()
        resetTotalImpressionCount()
        resetDailyClickCount()
        resetTotalClickCount()
        resetLastFrequencyCappingUpdatedTime()
    }

    override fun resetFrequencyCappingCountIfNeeded() {
        val lastUpdatedTime = loadLastFrequencyCappingUpdatedTime()
        // A stamp of 0 means nothing has been counted since the last reset, so there are no daily
        // counts to clear.
        if (lastUpdatedTime == 0L) {
            return
        }

        val lastUpdatedCalendar = Calendar.getInstance()
        lastUpdatedCalendar.timeInMillis = lastUpdatedTime
        val currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = System.currentTimeMillis()

        // Compares calendar days in the device's default zone. Checking the year as well stops the
        // same day-of-year in a different year from matching.
        val needsUpdate = lastUpdatedCalendar[Calendar.DAY_OF_YEAR] != currentCalendar[Calendar.DAY_OF_YEAR] || lastUpdatedCalendar[Calendar.YEAR] != currentCalendar[Calendar.YEAR]
        if (needsUpdate) {
            resetDailyFrequencyCappingCount()
        }
    }

    override fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig?) {
        if (customPreviewMessageConfig == null) {
            localConfigSource.deleteConfig()
            resetFrequencyCappingCount()
        } else {
            // The previous id must be read before saving, because loadConfig returns the new
            // config afterwards.
            val prevConfigId = loadConfig()?.id
            localConfigSource.saveConfig(customPreviewMessageConfig)

            val currentConfigId = customPreviewMessageConfig.id
            // Counters reset on the first save and whenever the id changes. Saving a config with
            // the same id again keeps the existing counts.
            if (prevConfigId == null || prevConfigId != currentConfigId) {
                resetFrequencyCappingCount()
            }
        }
    }

    override fun shouldUpdate(): Boolean {
        if (!popRemoteConfig.getCustomPreviewMessageEnabled()) return false

        val lastUpdatedTime = stateSource.loadLastUpdatedTime()
        // A stored -1 forces an update. Any other value of 0 or below never triggers one. A
        // positive time triggers one only once more than 21,600,000 ms have passed, so a fetch 7
        // hours ago returns true and one 5 hours ago returns false.
        return lastUpdatedTime == -1L || (lastUpdatedTime > 0 && currentTime - lastUpdatedTime > updateThreshold)
    }

    /**
     * Read fresh on every access, so each use gets a new clock value.
     */
    val currentTime: Long
        get() = System.currentTimeMillis()

    override fun getCustomPreviewMessageConfig(): CustomPreviewMessageConfig? {
        return loadConfig()
    }

    override fun getIconUrl(): String {
        // With no stored config, the icon URL, landing URL and message getters return an empty
        // string rather than null.
        return loadConfig()?.iconUrl ?: ""
    }

    override fun getLandingUrl(): String {
        return loadConfig()?.landingUrl ?: ""
    }

    override fun getMessage(): String {
        return loadConfig()?.message ?: ""
    }

    override fun increaseDailyClickCount() {
        // Reads the stored count, adds one and writes it back. The other increase methods follow
        // the same pattern.
        val dailyClickCount = loadDailyClickCount() + 1
        stateSource.saveDailyClickCount(dailyClickCount)
    }

    override fun increaseDailyImpressionCount() {
        val dailyImpressionCount = loadDailyImpressionCount() + 1
        stateSource.saveDailyImpressionCount(dailyImpressionCount)
    }

    override fun increaseTotalClickCount() {
        val totalClickCount = loadTotalClickCount() + 1
        stateSource.saveTotalClickCount(totalClickCount)
    }

    override fun increaseTotalImpressionCount() {
        val totalImpressionCount = loadTotalImpressionCount() + 1
        stateSource.saveTotalImpressionCount(totalImpressionCount)
    }

    fun isClickExceed(): Boolean {
        return isDailyClickExceeded() || isTotalClickExceeded()
    }

    fun isDailyClickExceeded(): Boolean {
        // A cap counts as reached when the limit is less than or equal to the stored count. For
        // example, a daily cap of 3 with 3 clicks is exceeded. A missing config gives a limit of
        // 0, so it always counts as exceeded, and so does a cap of 0.
        val dcpu = loadConfig()?.dcpu ?: 0L
        return dcpu <= loadDailyClickCount()
    }

    fun isDailyImpressionExceeded(): Boolean {
        val dipu = loadConfig()?.dipu ?: 0L
        return dipu <= loadDailyImpressionCount()
    }

    fun isImpressionExceeded(): Boolean {
        return isDailyImpressionExceeded() || isTotalImpressionExceeded()
    }

    fun isTotalClickExceeded(): Boolean {
        val tcpu = loadConfig()?.tcpu ?: 0L
        return tcpu <= loadTotalClickCount()
    }

    fun isTotalImpressionExceeded(): Boolean {
        val tipu = loadConfig()?.tipu ?: 0L
        return tipu <= loadTotalImpressionCount()
    }

    /**
     * Passes only when all four caps (daily and total, for impressions and clicks) still have
     * room.
     */
    fun isValidFrequencyCapping(): Boolean = !isImpressionExceeded() && !isClickExceed()

    override fun loadConfig(): CustomPreviewMessageConfig? {
        return localConfigSource.loadConfig()
    }

    override fun loadDailyClickCount(): Long {
        return stateSource.loadDailyClickCount()
    }

    override fun loadDailyImpressionCount(): Long {
        return stateSource.loadDailyImpressionCount()
    }

    override fun loadLastFrequencyCappingUpdatedTime(): Long {
        return stateSource.loadLastFrequencyCappingUpdatedTime()
    }

    override fun loadLastShownTime(): Long {
        return stateSource.loadLastShownTime()
    }

    override fun loadLastUpdatedTime(): Long {
        return stateSource.loadLastUpdatedTime()
    }

    override fun loadTotalClickCount(): Long {
        return stateSource.loadTotalClickCount()
    }

    override fun loadTotalImpressionCount(): Long {
        return stateSource.loadTotalImpressionCount()
    }

    override fun resetDailyClickCount() {
        stateSource.saveDailyClickCount(0)
    }

    override fun resetDailyImpressionCount() {
        stateSource.saveDailyImpressionCount(0)
    }

    override fun resetLastFrequencyCappingUpdatedTime() {
        // Uses the same 0 sentinel that resetFrequencyCappingCountIfNeeded checks for.
        stateSource.saveLastFrequencyCappingUpdatedTime(0)
    }

    override fun resetTotalClickCount() {
        stateSource.saveTotalClickCount(0)
    }

    override fun resetTotalImpressionCount() {
        stateSource.saveTotalImpressionCount(0)
    }

    override fun saveLastShownTime(lastShownTime: Long) {
        stateSource.saveLastShownTime(lastShownTime)
    }

    override fun saveLastUpdatedTime(lastUpdatedTime: Long) {
        stateSource.saveLastUpdatedTime(lastUpdatedTime)
    }

    override fun updateLastFrequencyCappingUpdatedTime() {
        stateSource.saveLastFrequencyCappingUpdatedTime(System.currentTimeMillis())
    }
}
