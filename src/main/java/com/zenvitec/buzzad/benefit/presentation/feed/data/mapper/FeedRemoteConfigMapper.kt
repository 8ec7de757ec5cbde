/*
 * Turns the Gson config into the domain config and resolves inheritance from the top down. The
 * config's own request is built first with no parent, each tab's request inherits from it, and
 * each filter's request inherits from its tab's. Every field falls back on its own, so a filter
 * that sets only categories keeps its tab's revenue types, CPS categories and article flag.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.mapper

import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRequestData
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig as DomainFeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRequestData as DomainFeedRequestData

/**
 * The server's feed config to the feed's: a config without tabs is one tab of its own request and
 * filters; a tab without a request takes the config's; unnamed tabs and filters are left out.
 */
class FeedRemoteConfigMapper {
    fun toDomain(config: FeedRemoteConfig): DomainFeedRemoteConfig {
        // Built before the tabs because every tab, and the single tab-less fallback, uses it as
        // the parent.
        val configRequest = toDomain(config.data, null)
        // A null tabs list gives one unnamed tab built from the config's own request and filters.
        // An empty list gives no tabs at all, because mapNotNull returns an empty list and the
        // elvis does not fire.
        val tabs = config.tabs?.mapNotNull { tab ->
            val name = tab.name ?: return@mapNotNull null
            val request = toDomain(tab.data, configRequest)
            DomainFeedRemoteConfig.Tab(name, request, toFilters(tab.filters, request))
        } ?: listOf(DomainFeedRemoteConfig.Tab("", configRequest, toFilters(config.filters, configRequest)))
        // A missing autoLoadingEnabled means auto-loading is off.
        return DomainFeedRemoteConfig(config.autoLoadingEnabled ?: false, tabs)
    }

    private fun toFilters(
        filters: List<com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedFilterConfig>?,
        parent: DomainFeedRequestData,
    ) = filters?.mapNotNull { filter ->
        val name = filter.name ?: return@mapNotNull null
        // A filter inherits from its tab's resolved request, not from the config's, so the tab's
        // overrides carry down.
        DomainFeedRemoteConfig.Filter(name, toDomain(filter.request, parent))
    } ?: emptyList()

    /**
     * Example: the parent has categories [x] and shouldLoadArticle false, and the request sets
     * only contents.enabled = true. The result has categories [x] and shouldLoadArticle true. When
     * neither the request nor a parent sets the flag, articles default to true.
     */
    private fun toDomain(request: FeedRequestData?, parent: DomainFeedRequestData?): DomainFeedRequestData {
        val params = request?.ads?.queryParams
        return DomainFeedRequestData(
            revenueTypes = params?.revenueTypes?.toTypedArray() ?: parent?.revenueTypes,
            categories = params?.categories?.toTypedArray() ?: parent?.categories,
            cpsCategories = params?.cpsCategories?.toTypedArray() ?: parent?.cpsCategories,
            shouldLoadArticle = request?.contents?.enabled ?: parent?.shouldLoadArticle ?: true,
        )
    }
}
