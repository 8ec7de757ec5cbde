/*
 * Volley error callback for the app-settings request: it logs the error under the
 * AppDataRepository tag and reports onFailure to the waiting listener, with no retry.
 */
package com.zenvitec.bi.data.repository.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.lib.BuzzLog;

class AppDataErrorListener implements Response.ErrorListener {
    private final AppInfoRepository.OnAppInfoLoadedListener listener;

    AppDataErrorListener(AppInfoRepository.OnAppInfoLoadedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        BuzzLog.e("AppDataRepository", "init_sdk failed", error);
        listener.onFailure();
    }
}
