/*
 * Adds the Covi fields the JSON carries: pcode, category and autoplay, the last kept as a string.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * A video creative played by the Covi SDK.
 */
public class CreativeVideoSdkCovi extends CreativeVideo {
    @SerializedName("pcode")
    protected String pcode;

    @SerializedName("category")
    protected String category;

    @SerializedName("autoplay")
    protected String autoplay;

    public String getPcode() {
        return pcode;
    }

    public String getCategory() {
        return category;
    }

    public String getAutoplay() {
        // A missing autoplay reads as "ENABLED"; any string that was sent is returned as it is,
        // unchecked against AutoplayType.
        return autoplay == null ? AutoplayType.ENABLED.name() : autoplay;
    }
}
