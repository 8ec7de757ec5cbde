package com.zenvitec.bi.data.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

@Keep
public class AppData {
    @SerializedName("event_app_id")
    private final String appId;
    @SerializedName("event_api_key")
    private final String apiKey;
    @SerializedName("event_guid")
    private final String guid;
    @SerializedName("event_period")
    private final int period;
    @SerializedName("event_type_filter")
    private final Set<String> typeFilter;
    /**
     * This is the only mutable field. It is serialized too, so a value set later survives storage.
     */
    @SerializedName("creation_time")
    private long creationTime;

    public AppData(@NonNull String appId, @NonNull String apiKey, @NonNull String guid, int period, @NonNull Set<String> typeFilter, long creationTime) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.guid = guid;
        this.period = period;
        this.typeFilter = typeFilter;
        this.creationTime = creationTime;
    }

    /**
     * The apiKey used for events
     *
     * @return String object containing the API key
     */
    public String getApiKey() {
        return this.apiKey;
    }

    /**
     * the AppId used to identify events
     *
     * @return String object containing the App ID used to identify which app an event occurred in.
     */
    public String getAppId() {
        return this.appId;
    }

    public Long getCreationTime() { return creationTime; }

    /**
     * the eventfilter for events, which is Filter out events by the event type
     *
     * @return Set of the event types to exclude
     */
    public Set<String> getFilter() {
        return typeFilter;
    }

    /**
     * The guid for a user
     *
     * @return String object identifying the user
     */
    public String getGuid() {
        return this.guid;
    }

    /**
     * The event period.
     *
     * @return int value of the event period
     */
    public int getPeriod() {
        return this.period;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }
}
