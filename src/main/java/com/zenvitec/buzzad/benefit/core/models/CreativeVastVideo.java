/*
 * Adds the video url read from the JSON's video_url key to the base creative, with no other field.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * A video creative of an older format (the SDK no longer plays it).
 */
public class CreativeVastVideo extends Creative {
    @SerializedName("video_url")
    protected String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
