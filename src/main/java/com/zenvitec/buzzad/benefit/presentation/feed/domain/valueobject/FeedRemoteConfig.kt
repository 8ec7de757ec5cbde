/*
 * The domain form of the feed layout. Its lookups by tab index never throw: an index out of range
 * gives an empty filter list or a null request.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject

/**
 * The feed's layout as the server (or the default) configures it: its tabs, each with its filters
 * and the request each filter makes.
 */
data class FeedRemoteConfig(
    val isAutoLoadingEnabled: Boolean,
    val tabs: List<Tab>,
    val pointUnit: String = DEFAULT_POINT_UNIT,
) {
    data class Tab(
        val name: String,
        val requestData: FeedRequestData,
        val filters: List<Filter>,
    )

    data class Filter(
        val name: String,
        val requestData: FeedRequestData,
    )

    /**
     * Computed on every read from tabs, in tab order.
     */
    val tabNames: List<String>
        get() = tabs.map { it.name }

    /**
     * Example: tabIndex 5 with two tabs gives an empty list, so isFilterUiEnabled is false for it.
     */
    fun getFilterNames(tabIndex: Int): List<String> = tabs.getOrNull(tabIndex)?.filters?.map { it.name } ?: emptyList()

    /** The filter bar shows only for a tab with filters. */
    fun isFilterUiEnabled(tabIndex: Int): Boolean = getFilterNames(tabIndex).isNotEmpty()

    /**
     * The request of the named filter of the tab, or the tab's own when [filterName] is null; null
     * for an unknown tab or filter.
     */
    fun getRequestData(tabIndex: Int, filterName: String?): FeedRequestData? {
        val tab = tabs.getOrNull(tabIndex) ?: return null
        if (filterName == null) return tab.requestData
        // Matches the first filter whose name equals filterName exactly. When names repeat, the
        // later filters with that name are never found.
        return tab.filters.firstOrNull { it.name == filterName }?.requestData
    }

    companion object {
        /**
         * The value of pointUnit when the constructor gets none. FeedRemoteConfigMapper never
         * passes one, so every mapped config uses this default.
         */
        const val DEFAULT_POINT_UNIT = "P"
    }
}
