/*
 * Holds the optional text and icon settings for a service notification, gathered through a fluent
 * builder and fixed at build time. Each Builder method stores one value and returns the same
 * builder, so calls chain in any order, and build passes the builder to the private constructor,
 * which copies the current values into read-only properties. Any value never set stays null, so
 * code reading the config has to supply its own fallback.
 */
package com.zenvitec.buzzad.benefit.roulette

import androidx.annotation.DrawableRes

/**
 * The private constructor allows creation only through Builder.build; each val is assigned once
 * here, so later builder calls do not change an already built config.
 */
class RouletteNotificationServiceConfig private constructor(builder: Builder) {
    val channelName: String? = builder.channelName
    val title: String? = builder.title
    val text: String? = builder.text
    @DrawableRes
    val largeIconResourceId: Int? = builder.largeIconResourceId
    @DrawableRes
    val smallIconResourceId: Int? = builder.smallIconResourceId

    /**
     * The private setters keep the chaining methods as the only outside way to change values,
     * while the getters stay readable for the outer constructor.
     */
    class Builder {
        var channelName: String? = null
            private set
        var title: String? = null
            private set
        var text: String? = null
            private set
        @DrawableRes
        var largeIconResourceId: Int? = null
            private set
        @DrawableRes
        var smallIconResourceId: Int? = null
            private set

        /**
         * @param channelName channel name for the service notification.
         */
        fun channelName(channelName: String): Builder = apply {
            this.channelName = channelName
        }

        /**
         * @param title title for the service notification.
         */
        fun title(title: String): Builder = apply {
            this.title = title
        }

        /**
         * @param text text for the service notification.
         */
        fun text(text: String): Builder = apply {
            this.text = text
        }

        /**
         * @param largeIconResourceId large icon for the service notification.
         */
        fun largeIconResourceId(@DrawableRes largeIconResourceId: Int): Builder = apply {
            this.largeIconResourceId = largeIconResourceId
        }

        /**
         * @param smallIconResourceId small icon for the service notification.
         */
        fun smallIconResourceId(@DrawableRes smallIconResourceId: Int): Builder = apply {
            this.smallIconResourceId = smallIconResourceId
        }

        /**
         * Can be called more than once; each call returns a new config holding the builder's
         * values at that moment.
         */
        fun build() = RouletteNotificationServiceConfig(this)
    }
}
