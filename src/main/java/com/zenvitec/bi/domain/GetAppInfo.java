/*
 * Starts an app-info lookup by asking the repository for its stored copy. It hands over an
 * AppInfoUpdateCallback that carries the caller's listener, this use case, the app id and the
 * event guid, and the result reaches the caller through OnAppInfoUpdatedListener.
 */
package com.zenvitec.bi.domain;

import com.zenvitec.bi.entity.AppInfo;

public class GetAppInfo {

    final public AppInfoRepository repository;

    /**
     * 1000 × 60 × 60 = 3,600,000 ms.
     */
    public final static Long cacheTimeMillis = 1000L * 60 * 60; // 1 hour

    public GetAppInfo(
            AppInfoRepository repository){
        this.repository = repository;

    }

    public void execute(
            String appId,
            String eventGuid,
            OnAppInfoUpdatedListener callback){
        repository.getStoredAppInfo(new AppInfoUpdateCallback(callback, this, appId, eventGuid));
    }

    public interface OnAppInfoUpdatedListener {
        void onAppInfoUpdated(AppInfo appInfo);
        void onFailure();
    }
}
