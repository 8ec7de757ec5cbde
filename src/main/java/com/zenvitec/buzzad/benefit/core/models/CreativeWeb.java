/*
 * Gson-mapped web creative holding an HTML tag, its width and height, a size type name and a
 * background URL. Getters normalise missing values: a null background or click URL becomes an
 * empty string, and an unknown size type becomes INTERSTITIAL. getCreativeString joins all five
 * values into one string.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

public class CreativeWeb extends Creative {
    @SerializedName("size_type")
    protected String sizeType;

    @SerializedName("width")
    protected int width;

    @SerializedName("height")
    protected int height;

    @SerializedName("bg_url")
    protected String background;

    @SerializedName("html_tag")
    protected String html;

    public enum SizeType {
        FULLSCREEN,
        INTERSTITIAL,
        RECTANGLE;

        public static SizeType get(String sizeType) {
            try {
                // Locale.US keeps upper-casing independent of the device language, so "rectangle"
                // maps to RECTANGLE everywhere. A null or unmatched name throws, and the catch
                // turns that into INTERSTITIAL.
                return SizeType.valueOf(sizeType.toUpperCase(Locale.US));
            } catch (Exception e) {
                return INTERSTITIAL;
            }
        }
    }

    public String getBackground() {
        // The empty string is written back into the field, so later reads skip the check.
        if (background == null) background = "";
        return background;
    }

    @Override
    public String getClickUrl() {
        if (clickUrl == null) clickUrl = "";
        return clickUrl;
    }

    public String getCreativeString() {
        // Values are joined with no separator. For example, html "<b/>", width 320, height 480,
        // size "rectangle" and no background give "<b/>320480RECTANGLE". A null html appears as
        // the text "null".
        return getHtml() + getWidth() + getHeight() + getSizeType() + getBackground();
    }

    public int getHeight() {
        return height;
    }

    public String getHtml() {
        return html;
    }

    public SizeType getSizeType() {
        return SizeType.get(sizeType);
    }

    public int getWidth() {
        return width;
    }
}
