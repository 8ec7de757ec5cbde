/*
 * Stores and fetches app configuration. fetchAppInfo queues a Volley POST whose result goes to a
 * response listener that also receives this repository. Local copies live in SharedPreferences as
 * AppData JSON, converted to AppInfo through the entity mapper. getStoredAppInfo reports three
 * outcomes through the listener: nothing stored (null info), unreadable JSON (onFailure), or the
 * decoded info.
 */
package com.zenvitec.bi.data.repository.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.SharedPreferences;

import com.zenvitec.bi.data.model.AppData;
import com.zenvitec.bi.data.model.mapper.AppDataEntityMapper;
import com.zenvitec.bi.data.model.mapper.AppDataStringMapper;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.entity.AppInfo;

import com.android.volley.RequestQueue;
import com.android.volley.Response;

public class AppDataRepository implements AppInfoRepository {

    public final RequestQueue requestQueue;
    public final SharedPreferences preferences;
    public final AppDataEntityMapper entityMapper;
    public final AppDataStringMapper stringMapper;

    public AppDataRepository(@NonNull RequestQueue requestQueue, @NonNull SharedPreferences preferences) {
        this(requestQueue, preferences, new AppDataEntityMapper(), new AppDataStringMapper());
    }

    public AppDataRepository(@NonNull RequestQueue requestQueue, @NonNull SharedPreferences preferences, @NonNull AppDataEntityMapper entityMapper, @NonNull AppDataStringMapper stringMapper) {
        this.requestQueue = requestQueue;
        this.preferences = preferences;
        this.entityMapper = entityMapper;
        this.stringMapper = stringMapper;
    }

    @Override
    public void fetchAppInfo(@NonNull String appId, @Nullable String guid, @NonNull OnAppInfoLoadedListener listener) {
        // The listener wrappers are created per call, so concurrent fetches each report to their
        // own OnAppInfoLoadedListener.
        final Response.Listener<AppData> appDataListener = new AppDataResponseListener(this, listener);
        final Response.ErrorListener appDataErrorListener = new AppDataErrorListener(listener);

        AppDataRequest dataRequest = new AppDataRequest(appId, guid, appDataListener, appDataErrorListener);
        // Returns at once. The outcome arrives later through one of the two wrappers, never on
        // this call's stack.
        requestQueue.add(dataRequest);
    }

    @Override
    public void getStoredAppInfo(@NonNull OnAppInfoLoadedListener listener) {
        // The key is this class's fully qualified name plus ".APP_DATA_KEY", and storeAppInfo
        // writes to the same key, so renaming or moving the class orphans saved data.
        String appDataString = preferences.getString(AppDataRepository.class.getName() + ".APP_DATA_KEY", null);
        if (appDataString == null) {
            // A missing entry is not an error: the listener gets null, which is distinct from the
            // onFailure path below.
            listener.onAppInfoLoaded(null);
            return;
        }

        AppData appData = stringMapper.transform(appDataString);
        if (appData == null) {
            // broken appData
            listener.onFailure();
            return;
        }

        listener.onAppInfoLoaded(entityMapper.transform(appData));
    }

    @Override
    public void storeAppInfo(@NonNull AppInfo appInfo) {
        AppData appData = entityMapper.transform(appInfo);
        // If serialization fails this is null, and SharedPreferences treats putString with null as
        // removing the key, so the next getStoredAppInfo reports nothing stored.
        String appDataString = stringMapper.transform(appData);

        // apply writes asynchronously and reports no result, so a failed write is not seen here.
        preferences.edit()
                .putString(AppDataRepository.class.getName() + ".APP_DATA_KEY", appDataString)
                .apply();
    }
}
