/*
 * Builds and holds the shared parts of the analytics pipeline for one app id and guid: a database
 * created with the guid, a private SharedPreferences file, one Volley request queue and one
 * EventFilter. The constructor wires app-info loading into an AppInfoHandler. buildEventTracker
 * later assembles a local source (DAO plus filter) and a remote source (queue, config builders,
 * app info, filter) behind an EventsDataRepository. Both sources get the same EventFilter
 * instance, so a filter update reaches local storage and remote sending alike.
 */
package com.zenvitec.bi;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvitec.bi.data.filter.EventFilter;
import com.zenvitec.bi.data.model.mapper.EventDataEntityMapper;
import com.zenvitec.bi.data.repository.app.AppDataRepository;
import com.zenvitec.bi.data.repository.app.AppInfoHolder;
import com.zenvitec.bi.data.repository.event.EventsDataRepository;
import com.zenvitec.bi.data.repository.event.local.BIDatabase;
import com.zenvitec.bi.data.repository.event.local.EventsDao;
import com.zenvitec.bi.data.repository.event.local.EventsLocalDataSource;
import com.zenvitec.bi.data.repository.event.remote.EventsRemoteDataSource;
import com.zenvitec.bi.domain.AppInfoRepository;
import com.zenvitec.bi.domain.GetAppInfo;
import com.zenvitec.bi.presentation.AppInfoHandler;
import com.zenvitec.bi.presentation.EventTracker;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Injection {

    public final SharedPreferences preferences;
    public final RequestQueue requestQueue;
    public final EventFilter eventFilter;
    public final BIDatabase database;
    public final AppInfoHandler appInfoHandler;
    public final String guid;
    public final Context context;

    public Injection(Context context, String appId, String guid) {
        this.context = context;
        database = BIDatabase.createInstance(context, guid);
        preferences = context.getSharedPreferences("com.zenvitec.bi.SharedPreference", Context.MODE_PRIVATE);
        requestQueue = Volley.newRequestQueue(context);
        eventFilter = new EventFilter();
        // Must stay after the requestQueue and preferences assignments, because getGetAppInfo
        // reads both fields through getAppInfoRepository and they are still null before they are
        // assigned.
        appInfoHandler = new AppInfoHandler(appId, getGetAppInfo());
        this.guid = guid;
    }

    public AppInfoHandler getAppInfoHandler() {
        return appInfoHandler;
    }

    /**
     * Each call returns a new repository, but every one shares this instance's queue and
     * preferences, so stored app info is seen by all of them.
     */
    public AppInfoRepository getAppInfoRepository() {
        return new AppDataRepository(requestQueue, preferences);
    }

    public EventFilter getEventFilter() {
        return eventFilter;
    }

    public EventsDao getEventsDao() {
        return database.eventDao();
    }

    /**
     * Each call builds a new tracker, data sources and mapper, while the DAO, filter, queue and
     * guid are shared with every other tracker built here.
     */
    public EventTracker buildEventTracker(BIConfig config, AppInfoHolder appInfoHolder) {
        EventFilter eventFilter = getEventFilter();
        EventsDao eventsDao = getEventsDao();
        EventsLocalDataSource local = new EventsLocalDataSource(eventsDao, eventFilter);
        EventsRemoteDataSource remote = new EventsRemoteDataSource(requestQueue, config.getUrlBuilder(), config.getHeadersBuilder(), config.getParamsBuilder(), appInfoHolder, eventFilter);
        EventDataEntityMapper eventDataEntityMapper = new EventDataEntityMapper();

        return new EventTracker(new EventsDataRepository(local, remote, eventDataEntityMapper, appInfoHolder, guid));
    }

    public GetAppInfo getGetAppInfo() {
        return new GetAppInfo(getAppInfoRepository());
    }
}
