/*
 * Converts between the AppData model that the server returns and the AppInfo entity, in both
 * directions.
 */
package com.zenvitec.bi.data.model.mapper;

import com.zenvitec.bi.data.model.AppData;
import com.zenvitec.bi.entity.AppInfo;

import java.util.Collections;
import java.util.HashSet;

public class AppDataEntityMapper {
    /**
     * A missing filter becomes an empty set and a missing creation time becomes 0, so the non-null
     * AppInfo fields always get a value.
     */
    public AppInfo transform(AppData appData) {
        return new AppInfo(appData.getAppId(), appData.getApiKey(), appData.getGuid(), appData.getPeriod(),
                appData.getFilter() == null ? Collections.emptySet() : appData.getFilter(),
                appData.getCreationTime() == null ? 0L : appData.getCreationTime());
    }

    /**
     * The filter is copied into a new HashSet, so the AppData gets a mutable set of its own.
     */
    public AppData transform(AppInfo appInfo) {
        return new AppData(appInfo.getAppId(), appInfo.getApiKey(), appInfo.getEventGuid(), appInfo.getPeriod(),
                new HashSet<>(appInfo.getFilter()), appInfo.getCreationTime());
    }
}
