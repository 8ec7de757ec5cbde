/*
 * Bridges GetAppInfo's result to the app-init listener: a success replaces the handler's cached
 * settings, and both paths end in onInitSuccess.
 */
package com.zenvitec.bi.presentation;

import com.zenvitec.bi.domain.GetAppInfo;
import com.zenvitec.bi.entity.AppInfo;

/** Keeps the settings in the handler and tells the caller; a failure hands on what it had. */
class AppInitCallback implements GetAppInfo.OnAppInfoUpdatedListener {
    private final AppInfoHandler handler;
    private final AppInfoHandler.OnAppInitListener listener;

    AppInitCallback(AppInfoHandler handler, AppInfoHandler.OnAppInitListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onAppInfoUpdated(AppInfo appInfo) {
        handler.appInfo = appInfo;
        listener.onInitSuccess(appInfo);
    }

    @Override
    public void onFailure() {
        // A failure is never reported from here; the listener gets the earlier settings unchanged.
        listener.onInitSuccess(handler.appInfo);
    }
}
