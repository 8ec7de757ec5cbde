/*
 * Decides whether a pop may preload, show or preview by comparing now against timestamps read from
 * the DataStore plus intervals from remote config. It only reads those timestamps and never writes
 * them. Each check allows the action when no timestamp is stored or when the stored one lies after
 * now.
 */
package com.zenvitec.buzzad.benefit.pop.policy

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

internal class PopIntervalPolicy(
    private val dataStore: DataStore,
    private val popRemoteConfig: PopRemoteConfig,
    private val popConfig: PopConfig?
) {
    fun canPreload(now: Long): Boolean {
        val lastTimestamp = dataStore["last-timestamp", Long::class.java] ?: return true

        if (lastTimestamp > now) {
            return true
        }

        // Blocked only while a positive minimum interval has not passed. For example, last 1000
        // and min 500 give false at now 1500 and true at 1501.
        return !(popRemoteConfig.getPopFrequencyMinInterval() > 0 && now <= lastTimestamp + popRemoteConfig.getPopFrequencyMinInterval())
    }

    fun canShow(now: Long, adsSize: Int, articlesSize: Int): Boolean {
        val lastTimestamp = dataStore["last-timestamp", Long::class.java] ?: return true

        if (lastTimestamp > now) {
            return true
        }

        // Past the maximum interval the ad count no longer matters. Before it, both the minimum
        // interval and the minimum ad count must be met.
        if (now > lastTimestamp + popRemoteConfig.getPopFrequencyMaxInterval()) {
            return true
        }

        return !(now <= lastTimestamp + popRemoteConfig.getPopFrequencyMinInterval() || adsSize < popRemoteConfig.getPopFrequencyMinAdsCount())
    }

    /**
     * Checks whether the preview can be shown now, based on the last preview turn-on time
     * and the preview interval (30 minutes unless configured otherwise).
     */
    fun canShowPreview(now: Long): Boolean {
        val previewIntervalInMillis = popConfig?.previewIntervalInMillis ?: Long.fromMinutes(30)
        val prevInterval = popRemoteConfig.getPreviewInterval(previewIntervalInMillis)

        val lastPreviewTurnOnMillis = dataStore["pop-handler-last-preview-turn-on-timestamp", Long::class.java]
            ?: return true

        // Blocked while the interval is positive and now falls within last through last plus
        // interval, both ends included.
        return !(lastPreviewTurnOnMillis <= now && prevInterval > 0 && lastPreviewTurnOnMillis + prevInterval >= now)
    }
}

/**
 * Multiplying by 1_000L makes the result a Long, so fromMinutes(30) yields 1_800_000 ms without
 * Int overflow.
 */
private fun Long.Companion.fromSeconds(seconds: Int): Long = seconds * 1_000L

@Suppress("SameParameterValue")
private fun Long.Companion.fromMinutes(minutes: Int): Long = minutes * fromSeconds(60)
