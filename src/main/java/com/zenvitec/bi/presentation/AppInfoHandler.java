/*
 * Holds the AppInfo for one app id and serves it through AppInfoHolder. init runs the GetAppInfo
 * use case with the event guid of the AppInfo it currently holds. The result goes to an
 * AppInitCallback built from this handler and the caller's listener.
 */
package com.zenvitec.bi.presentation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitec.bi.data.repository.app.AppInfoHolder;
import com.zenvitec.bi.domain.GetAppInfo;
import com.zenvitec.bi.entity.AppInfo;

public class AppInfoHandler implements AppInfoHolder{

    public final String appId;
    public final GetAppInfo getAppInfoUseCase;
    /**
     * Public and mutable; getAppInfo returns null until something assigns it.
     */
    public AppInfo appInfo;

    public AppInfoHandler(
            String appId,
            GetAppInfo getAppInfoUseCase) {

        this.appId = appId;
        this.getAppInfoUseCase = getAppInfoUseCase;
    }

    public void init(@NonNull OnAppInitListener callback) {
        // On the first call, before appInfo is set, the use case gets a null guid.
        String eventGuid = this.appInfo == null ? null : this.appInfo.getEventGuid();
        getAppInfoUseCase.execute(appId, eventGuid, new AppInitCallback(
                this,
                callback));
    }

    @Override
    public AppInfo getAppInfo() {
        return appInfo;
    }

    public interface OnAppInitListener {
        void onInitSuccess(@Nullable AppInfo appInfo);
    }
}
