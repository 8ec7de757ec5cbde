/*
 * Holds feed screen styling as Android resource ids on top of the base fields of ZenvitecTheme.
 * Each fluent setter stores one value and returns the same instance for chaining. Property setters
 * are private, so values change only through those methods or apply. The constructor copies either
 * a whole feed theme or only the base fields of another theme, and default builds a new theme from
 * the global BuzzAdTheme on every read.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

class BuzzAdFeedTheme : ZenvitecTheme<BuzzAdFeedTheme> {
    /**
     * These values are resource ids such as R.color and R.dimen references, not resolved colors or
     * pixel sizes.
     */
    var backgroundColor: Int = R.color.bz_background_base
        private set

    var tabBackgroundColor: Int = R.color.bz_transparent_color
        private set

    var separatorColor: Int = R.color.bz_transparent_color
        private set

    var separatorHeight: Int = R.dimen.bzv_feed_default_divider_height
        private set

    var separatorHorizontalMargin: Int = R.dimen.bzv_space_16
        private set

    /**
     * Null here means no indicator color was chosen; tabIndicatorSelector uses the same
     * convention.
     */
    var tabIndicatorColor: Int? = null
        private set

    /**
     * Backing value for the tabTextColorSelector getter, which falls back to colorPrimary while
     * this is null.
     */
    private var _tabTextColorSelector: Int? = null

    var tabIndicatorSelector: Int? = null
        private set

    /**
     * All property initializers, including the filter selectors declared further down, run before
     * this body. So for a non-feed theme only the base fields are copied and the feed fields keep
     * their declared defaults.
     */
    constructor(zenvitecTheme: ZenvitecTheme<*>) {
        if (zenvitecTheme is BuzzAdFeedTheme) {
            apply(zenvitecTheme)
        } else {
            super.apply(zenvitecTheme)
        }
    }

    /**
     * super.apply copies the base fields first, then every feed field is copied as-is. A null
     * nullable field in the source therefore clears the value here, and separatorColor is copied
     * with the rest.
     */
    fun apply(buzzAdFeedTheme: BuzzAdFeedTheme) {
        super.apply(buzzAdFeedTheme)
        backgroundColor = buzzAdFeedTheme.backgroundColor
        tabBackgroundColor = buzzAdFeedTheme.tabBackgroundColor

        _tabTextColorSelector = buzzAdFeedTheme._tabTextColorSelector
        tabIndicatorColor = buzzAdFeedTheme.tabIndicatorColor
        tabIndicatorSelector = buzzAdFeedTheme.tabIndicatorSelector

        // The filter selectors are declared below apply but are ordinary properties, so copying
        // them here works.
        filterBackgroundColorSelector = buzzAdFeedTheme.filterBackgroundColorSelector
        filterTextColorSelector = buzzAdFeedTheme.filterTextColorSelector

        separatorColor = buzzAdFeedTheme.separatorColor
        separatorHeight = buzzAdFeedTheme.separatorHeight
        separatorHorizontalMargin = buzzAdFeedTheme.separatorHorizontalMargin
    }

    fun backgroundColor(backgroundColor: Int): BuzzAdFeedTheme {
        this.backgroundColor = backgroundColor
        return this
    }

    var filterBackgroundColorSelector: Int = 0
        private set

    var filterTextColorSelector: Int = 0
        private set

    fun filterBackgroundColorSelector(filterBackgroundColorSelector: Int): BuzzAdFeedTheme {
        this.filterBackgroundColorSelector = filterBackgroundColorSelector
        return this
    }

    fun filterTextColorSelector(filterTextColorSelector: Int): BuzzAdFeedTheme {
        this.filterTextColorSelector = filterTextColorSelector
        return this
    }

    /**
     * Read-only view of tabDefaultIndicatorSelector from the base theme; this class has no setter
     * for it.
     */
    val defaultTabIndicatorSelector: Int
        get() = tabDefaultIndicatorSelector

    // Falls back to the primary color when no selector was set
    val tabTextColorSelector: Int
        get() = _tabTextColorSelector ?: colorPrimary

    fun separatorColor(separatorColor: Int): BuzzAdFeedTheme {
        this.separatorColor = separatorColor
        return this
    }

    fun separatorHeight(separatorHeight: Int): BuzzAdFeedTheme {
        this.separatorHeight = separatorHeight
        return this
    }

    fun separatorHorizontalMargin(separatorHorizontalMargin: Int): BuzzAdFeedTheme {
        this.separatorHorizontalMargin = separatorHorizontalMargin
        return this
    }

    fun tabBackgroundColor(backgroundColor: Int): BuzzAdFeedTheme {
        tabBackgroundColor = backgroundColor
        return this
    }

    fun tabIndicatorColor(tabIndicatorColor: Int): BuzzAdFeedTheme {
        this.tabIndicatorColor = tabIndicatorColor
        return this
    }

    fun tabIndicatorSelector(tabIndicatorSelector: Int): BuzzAdFeedTheme {
        this.tabIndicatorSelector = tabIndicatorSelector
        return this
    }

    fun tabTextColorSelector(tabTextColorSelector: Int): BuzzAdFeedTheme {
        _tabTextColorSelector = tabTextColorSelector
        return this
    }

    companion object {
        /**
         * Every read creates a new theme from BuzzAdTheme.globalTheme, so changing the returned
         * instance never affects later reads, and each read reflects the global theme at that
         * moment.
         */
        @JvmStatic
        val default: BuzzAdFeedTheme
            get() = BuzzAdFeedTheme(BuzzAdTheme.globalTheme)
    }
}
