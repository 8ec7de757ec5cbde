/*
 * Volley success callback for the app-settings request: it maps the response to an AppInfo with
 * the repository's mapper and stores it before the listener hears of it.
 */
package com.zenvitec.bi.data.repository.app;

import com.android.volley.Response;
import com.zenvitec.bi.data.model.AppData;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.entity.AppInfo;

/** Stamps the fetched settings with the time, stores them and hands them on. */
class AppDataResponseListener implements Response.Listener<AppData> {
    private final AppDataRepository repository;
    private final AppInfoRepository.OnAppInfoLoadedListener listener;

    AppDataResponseListener(AppDataRepository repository, AppInfoRepository.OnAppInfoLoadedListener listener) {
        this.repository = repository;
        this.listener = listener;
    }

    @Override
    public void onResponse(AppData appData) {
        // A response without a guid counts as a failure, so nothing is stored and the listener
        // gets onFailure.
        if (appData == null || appData.getGuid() == null) {
            listener.onFailure();
            return;
        }
        // The time is stamped before mapping because the mapper copies creationTime into AppInfo,
        // and later age checks compare against that value.
        appData.setCreationTime(System.currentTimeMillis());
        AppInfo appInfo = repository.entityMapper.transform(appData);
        repository.storeAppInfo(appInfo);
        listener.onAppInfoLoaded(appInfo);
    }
}
