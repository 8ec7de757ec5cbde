/*
 * Callback-based access to the app's BI settings: a server fetch for an app id and an optional
 * guid, a read of the stored copy, and a store.
 */
package com.zenvitec.bi.domain;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvitec.bi.entity.AppInfo;

public interface AppInfoRepository {
    void fetchAppInfo(@NonNull String appId, @Nullable String guid, @NonNull OnAppInfoLoadedListener listener);

    void getStoredAppInfo(@NonNull OnAppInfoLoadedListener listener);

    void storeAppInfo(@NonNull AppInfo appInfo);

    interface OnAppInfoLoadedListener {
        /** appInfo is null when none is stored yet. */
        void onAppInfoLoaded(@Nullable AppInfo appInfo);

        void onFailure();
    }
}
