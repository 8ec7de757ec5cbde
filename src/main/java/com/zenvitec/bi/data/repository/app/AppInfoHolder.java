/*
 * Read access to the current settings, which is null while none are available.
 */
package com.zenvitec.bi.data.repository.app;

import androidx.annotation.Nullable;

import com.zenvitec.bi.entity.AppInfo;

/** Holds the app's BI settings once they are known. */
public interface AppInfoHolder {
    @Nullable
    AppInfo getAppInfo();
}
