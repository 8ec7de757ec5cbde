/*
 * Holds the icon, title, text, optional color and id for the pop service's foreground
 * notification. The Builder starts from defaults taken from the context: the app's icon, string
 * resources for title and text, no color and id 5000. Each setter overwrites one value and returns
 * the builder, and build copies the values into an immutable instance.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class PopNotificationConfig {
    /**
     * PopControlService also uses this id for its blank placeholder notification, so a config left
     * at the default shares that id.
     */
    public static final int DEFAULT_NOTIFICATION_ID = 5000;

    public final int smallIconResId;
    public final String title;
    public final String text;
    /**
     * Boxed so that null can mean no color was set.
     */
    public final Integer color;
    public final int notificationId;

    public static class Builder {

        public final Context context;
        public int smallIconResId, notificationId;
        public String title, text;
        public Integer color;

        public Builder(Context context) {
            // Only the application context is kept, so the builder never holds an activity.
            this.context = context.getApplicationContext();
            smallIconResId = context.getApplicationInfo().icon;
            this.color = null;
            this.notificationId = DEFAULT_NOTIFICATION_ID;

            title = context.getString(R.string.bz_pop_notification_config_title);
            text = context.getString(R.string.bz_pop_notification_config_text);
        }

        public PopNotificationConfig build() {
            return new PopNotificationConfig(smallIconResId, title, text, color, notificationId);
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Resolves the color when called; a later color or colorResId call replaces it, because
         * the last setter wins.
         */
        public Builder colorResId(int colorResId) {
            this.color = ContextCompat.getColor(context, colorResId);
            return this;
        }

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public Builder smallIconResId(int smallIconResId) {
            this.smallIconResId = smallIconResId;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /**
         * Resolves the string immediately through the stored application context, so later locale
         * changes do not affect it.
         */
        public Builder textResId(int textResId) {
            this.text = context.getString(textResId);
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleResId(int titleResId) {
            this.title = context.getString(titleResId);
            return this;
        }
    }

    public PopNotificationConfig(int smallIconResId, String title, String text, Integer color, int notificationId) {
        this.smallIconResId = smallIconResId;
        this.title = title;
        this.text = text;
        this.color = color;
        this.notificationId = notificationId;
    }

    public Integer getColor() {
        return color;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public int getSmallIconResId() {
        return smallIconResId;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }
}
