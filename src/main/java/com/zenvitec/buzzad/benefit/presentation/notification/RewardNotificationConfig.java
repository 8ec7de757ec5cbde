/*
 * Holds the settings for showing a reward notification: icon resource, notification id, importance
 * and extra serializable values. The Builder starts from defaults, and build passes its current
 * values to the constructor. BuzzAdPush.showRewardNotification hands a config, together with the
 * reward amount, to ShowRewardNotificationUseCase.
 */
package com.zenvitec.buzzad.benefit.presentation.notification;

import com.zenvitec.buzzad.benefit.core.models.Notification;
import com.zenvitec.buzzad.benefit.notification.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RewardNotificationConfig implements Serializable {
    private static final String TAG = "RewardNotificationConfig";
    private static final long serialVersionUID = 1;
    private int notificationId;

    /**
     * Typed with Serializable values so the whole config can be serialized. It is the same map
     * object the Builder held, so a putExtra on that Builder after build also changes this config.
     */
    private final Map<String, Serializable> extra;
    private final int iconResourceId;
    private Notification.Importance importance;

    public static class Builder {
        /**
         * Default id, used unless notificationId is called; configs built with the same id share
         * it.
         */
        public int notificationId = 987654322;

        public final HashMap<String, Serializable> extra = new HashMap<>();
        /**
         * Importance defaults to Low, and iconResId defaults to the point-coin drawable.
         */
        public Notification.Importance importance = Notification.Importance.Low;

        public int iconResId = R.drawable.benefit_notiplus_icon_point_coin;

        public RewardNotificationConfig build() {
            return new RewardNotificationConfig(this.iconResId, this.extra, this.notificationId, this.importance);
        }

        public Builder iconResourceId(int iconResourceId) {
            this.iconResId = iconResourceId;
            return this;
        }

        public Builder importance(Notification.Importance importance) {
            this.importance = importance;
            return this;
        }

        public Builder notificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        /**
         * Putting a key that is already present replaces its earlier value, as with any HashMap.
         */
        public Builder putExtra(String key, Serializable value) {
            this.extra.put(key, value);
            return this;
        }
    }

    public RewardNotificationConfig(int iconResourceId, HashMap<String, Serializable> extra, int notificationId, Notification.Importance importance) {
        this.iconResourceId = iconResourceId;
        this.extra = extra;
        this.notificationId = notificationId;
        this.importance = importance;
    }

    public Map<String, Serializable> getExtra() {
        return this.extra;
    }

    public int getIconResourceId() {
        return this.iconResourceId;
    }

    public Notification.Importance getImportance() {
        return this.importance;
    }

    public int getNotificationId() {
        return this.notificationId;
    }
}
