/*
 * Puts everything the custom preview message needs behind one interface: fetching and keeping the
 * config, judging whether it may show at a given moment, and reading, raising and clearing its
 * capping counts and times. Its OnFetchedListener has only onSuccess, with a nullable config. The
 * data source's listener also has onFail, so through this interface a caller cannot tell a failed
 * fetch from one that brought no config.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain;

import androidx.annotation.Nullable;

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig;

/**
 * The unit's custom preview message: its config (fetched from the server, kept locally), whether it
 * may show now, and its frequency-capping counts.
 */
public interface CustomPreviewMessageRepository {
    interface OnFetchedListener {
        void onSuccess(@Nullable CustomPreviewMessageConfig customPreviewMessageConfig);
    }

    /**
     * The moment to judge is taken as an argument, so the check can be made for any time the
     * caller picks.
     */
    boolean canShowCustomPreviewMessage(long timestampInMillis);

    void fetchConfig(String unitId, OnFetchedListener onFetchedListener);

    boolean isValidPeriodAndTime(long timestampInMillis, CustomPreviewMessageConfig customPreviewMessageConfig);

    /**
     * saveConfig accepts null, and both loadConfig and getCustomPreviewMessageConfig may return
     * it.
     */
    void saveConfig(@Nullable CustomPreviewMessageConfig customPreviewMessageConfig);

    @Nullable
    CustomPreviewMessageConfig loadConfig();

    boolean shouldUpdate();

    @Nullable
    CustomPreviewMessageConfig getCustomPreviewMessageConfig();

    String getIconUrl();

    String getLandingUrl();

    String getMessage();

    void increaseClickCount();

    void increaseImpressionCount();

    void increaseDailyClickCount();

    void increaseDailyImpressionCount();

    void increaseTotalClickCount();

    void increaseTotalImpressionCount();

    void resetDailyFrequencyCappingCount();

    void resetFrequencyCappingCount();

    void resetFrequencyCappingCountIfNeeded();

    long loadDailyClickCount();

    long loadDailyImpressionCount();

    long loadTotalClickCount();

    long loadTotalImpressionCount();

    long loadLastFrequencyCappingUpdatedTime();

    long loadLastShownTime();

    long loadLastUpdatedTime();

    void resetDailyClickCount();

    void resetDailyImpressionCount();

    void resetTotalClickCount();

    void resetTotalImpressionCount();

    void resetLastFrequencyCappingUpdatedTime();

    void saveLastShownTime(long lastShownTime);

    void saveLastUpdatedTime(long lastUpdatedTime);

    void updateLastFrequencyCappingUpdatedTime();
}
