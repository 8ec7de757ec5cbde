/*
 * Covers both the kept copy and the fetch in one contract. saveConfig, loadConfig and deleteConfig
 * act on the local copy. fetchConfig reports through OnFetchedListener, whose onFail marks a fetch
 * that did not succeed.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data;

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig;

/**
 * Where a unit's custom preview message config comes from (the server) or is kept (locally). A
 * successful fetch may bring no config (the unit has none).
 */
public interface CustomPreviewMessageConfigDataSource {
    interface OnFetchedListener {
        void onSuccess(CustomPreviewMessageConfig customPreviewMessageConfig);

        void onFail();
    }

    void saveConfig(CustomPreviewMessageConfig customPreviewMessageConfig);

    void deleteConfig();

    CustomPreviewMessageConfig loadConfig();

    void fetchConfig(String unitId, OnFetchedListener onUpdatedListener);
}
