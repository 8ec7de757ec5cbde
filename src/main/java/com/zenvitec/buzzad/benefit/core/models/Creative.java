/*
 * Holds the fields an ad creative's JSON carries, filled by Gson through the SerializedName keys,
 * and turns the raw type string into a Type. Subclasses add the fields of their kind. After
 * parsing, only title, description, icon url and call to action can be changed.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * An ad's creative as the ad server sends it; "type" picks the subclass (see AdParser).
 */
public class Creative {
    public enum Type {
        NATIVE,
        IMAGE,
        WEB,
        SDK,
        VIDEO,
        VAST,
        VIDEO_SDK_COVI;

        /**
         * Uppercases with Locale.US so the match doesn't depend on the device's locale, so "video"
         * gives VIDEO. A null or unknown name throws inside toUpperCase or valueOf and falls back
         * to NATIVE.
         */
        public static Type get(String type) {
            try {
                return valueOf(type.toUpperCase(java.util.Locale.US));
            } catch (Exception e) {
                return NATIVE;
            }
        }
    }

    /**
     * Kept as the raw string from the JSON; getType parses it on each call.
     */
    @SerializedName("type")
    protected String type;

    @SerializedName("title")
    protected String title;

    @SerializedName("description")
    protected String description;

    @SerializedName("icon_url")
    protected String iconUrl;

    @SerializedName("image_url")
    protected String imageUrl;

    @SerializedName("click_url")
    protected String clickUrl;

    @SerializedName("call_to_action")
    protected String callToAction;

    @SerializedName("landing_type")
    protected String landingType;

    /**
     * Parsed anew on every call, so a missing or unknown type always reads as NATIVE.
     */
    public Type getType() {
        return Type.get(type);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getLandingType() {
        return landingType;
    }
}
