/*
 * Holds feed themes for the whole process, keyed by unit id. A unit with no theme registered,
 * including after remove or clear, gets BuzzAdFeedTheme.default.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

object FeedThemeManager {
    // unitId vs theme
    private val themes: LinkedHashMap<String, BuzzAdFeedTheme> = linkedMapOf()

    @JvmStatic
    fun get(unitId: String): BuzzAdFeedTheme {
        return themes[unitId] ?: BuzzAdFeedTheme.default
    }

    @JvmStatic
    fun remove(unitId: String) {
        themes.remove(unitId)
    }

    @JvmStatic
    fun set(unitId: String, theme: BuzzAdFeedTheme) {
        themes[unitId] = theme
    }

    @JvmStatic
    fun clear() {
        themes.clear()
    }
}
