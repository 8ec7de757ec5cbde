/*
 * Listens for the stored-settings read in GetAppInfo. A fresh stored copy is passed on at once,
 * while a stale, missing or unreadable copy starts a server fetch through GetAppInfo's repository.
 * Any stored copy is kept as the fallback for when that fetch fails.
 */
package com.zenvitec.bi.domain;

import androidx.annotation.Nullable;

import com.zenvitec.bi.entity.AppInfo;

/**
 * Takes the stored settings while they are younger than GetAppInfo.cacheTimeMillis; otherwise
 * asks the server, falling back to the stored ones when that fails.
 */
class AppInfoUpdateCallback implements AppInfoRepository.OnAppInfoLoadedListener {
    private final GetAppInfo.OnAppInfoUpdatedListener callback;
    private final GetAppInfo getAppInfo;
    private final String appId;
    private final String eventGuid;

    AppInfoUpdateCallback(GetAppInfo.OnAppInfoUpdatedListener callback, GetAppInfo getAppInfo, String appId, String eventGuid) {
        this.callback = callback;
        this.getAppInfo = getAppInfo;
        this.appId = appId;
        this.eventGuid = eventGuid;
    }

    @Override
    public void onAppInfoLoaded(@Nullable AppInfo stored) {
        // For example, with a cacheTimeMillis of one hour, settings created 59 minutes ago are
        // used as they are, while settings created 61 minutes ago lead to a fetch.
        if (stored != null && System.currentTimeMillis() - stored.getCreationTime() < GetAppInfo.cacheTimeMillis) {
            callback.onAppInfoUpdated(stored);
            return;
        }
        fetch(stored);
    }

    @Override
    public void onFailure() {
        // A failed read is handled like an empty store, so if the fetch then fails too, it ends in
        // callback.onFailure.
        fetch(null);
    }

    private void fetch(@Nullable AppInfo stored) {
        getAppInfo.repository.fetchAppInfo(appId, eventGuid, new AppInfoRepository.OnAppInfoLoadedListener() {
            @Override
            public void onAppInfoLoaded(@Nullable AppInfo appInfo) {
                if (appInfo != null) {
                    callback.onAppInfoUpdated(appInfo);
                } else {
                    // A null fetch result is handled like a failed fetch, so it also falls back to
                    // the stored copy.
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                if (stored != null) {
                    callback.onAppInfoUpdated(stored);
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
