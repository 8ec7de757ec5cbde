/*
 * Holds the push-notification settings as an immutable unit config, built through Builder with
 * defaults for icon, notification ID, importance and push service class. The worker uses
 * notificationId both to post and to cancel its notification, so one ID identifies it. Launcher
 * and unit ID are not stored here. Each call looks up the FeedConfig in the base singleton's
 * config and takes them from it, so push shares the feed's unit.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.benefit.core.models.Notification
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.notification.service.DefaultPushService
import com.zenvitec.buzzad.benefit.presentation.notification.service.PushService
import java.io.Serializable

/**
 * The class is Serializable, so its extra values are limited to Serializable too.
 */
class PushConfig private constructor(val iconResourceId: Int,
                                     val extra: Map<String, Serializable>,
                                     val notificationId: Int,
                                     val importance: Notification.Importance,
                                     val pushServiceClass: Class<out PushService>) : Serializable, UnitConfig {

    private fun getFeedConfig(): FeedConfig? {
        return BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
    }

    override fun onInitialized(context: Context?) {
        // nothing to do
    }

    /**
     * Without a feed config, the SDK-wide launcher is used.
     */
    override fun getLauncher(): Launcher {
        val feedConfig = getFeedConfig()
        return if (feedConfig == null) {
            BuzzAdBenefitBase.getInstance().launcher
        } else {
            feedConfig.launcher
        }
    }

    /**
     * Throws IllegalStateException when no feed config is registered, and again when its unit ID
     * is null or empty.
     */
    override fun getUnitId(): String {
        val feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
                ?: throw IllegalStateException("Can't find feed unit config")
        val feedUnitId = feedConfig.unitId
        return if (!TextUtils.isEmpty(feedUnitId)) {
            feedUnitId
        } else {
            throw IllegalStateException("Can't find feed unit id")
        }
    }

    class Builder {
        private var iconResourceId = R.drawable.benefit_notiplus_icon_alarm_clock
        private val extras = HashMap<String, Serializable>()
        /**
         * This ID is the default unless notificationId() overrides it.
         */
        private var notificationId = 987654321
        private var importance = Notification.Importance.Default
        private var pushServiceClass: Class<out PushService> = DEFAULT_PUSH_SERVICE_CLASS

        /**
         * The config is fixed at build time. Its values can't be changed afterwards except through
         * the extras map passed in.
         */
        fun build(): PushConfig {
            return PushConfig(
                    iconResourceId,
                    extras,
                    notificationId,
                    importance,
                    pushServiceClass
            )
        }

        fun importance(importance: Notification.Importance): Builder {
            this.importance = importance
            return this
        }

        fun pushServiceClass(pushServiceClass: Class<out PushService>): Builder {
            this.pushServiceClass = pushServiceClass
            return this
        }


        fun putExtra(name: String, value: Serializable): Builder {
            extras[name] = value
            return this
        }

        fun iconResourceId(iconResourceId: Int): Builder {
            this.iconResourceId = iconResourceId
            return this
        }

        fun notificationId(notificationId: Int): Builder {
            this.notificationId = notificationId
            return this
        }
    }

    companion object {
        val DEFAULT_PUSH_SERVICE_CLASS = DefaultPushService::class.java
    }
}
