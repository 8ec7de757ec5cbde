/*
 * Applies a request's rules to feed items: drops articles when they are not wanted, narrows ad
 * holders to the requested revenue types and limits CPS ads to the requested categories. The
 * revenue types are copied into a set, so the CPS and EXCPS markers can be removed without
 * touching the caller's array.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter

import com.zenvitec.buzzad.benefit.core.ad.AdRevenueType
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

class FeedItemMainFilter(
    private val revenueTypes: Array<String>?,
    private val cpsCategories: Array<String>?,
    private val loadArticles: Boolean
) : FeedItemFilter {
    override fun filter(list: List<FeedListItem>): List<FeedListItem> {
        return list
            .filter {
                when {
                    !loadArticles && it is FeedListItem.Article -> false
                    else -> true
                }
            }
            .let {
                var result = it
                val newRevenueTypes = revenueTypes?.toMutableSet() ?: mutableSetOf()
                // CPS ads are kept when no revenue types are given or when CPS is listed
                // explicitly.
                val beCps = newRevenueTypes.isEmpty() || newRevenueTypes.contains(AdRevenueType.CPS.value)

                if (newRevenueTypes.isNotEmpty()) {
                    // Example: {EXCPS, X} removes CPS ads and leaves {X} for the ad-holder check;
                    // {EXCPS, CPS} keeps CPS ads and leaves an empty set, so no ad-holder
                    // narrowing follows.
                    if (newRevenueTypes.contains(AdRevenueType.EXCPS.value)) {
                        if (!beCps) {
                            result = result.filter { item -> item !is FeedListItem.CpsAd }
                        }
                        newRevenueTypes.remove(AdRevenueType.EXCPS.value)
                        newRevenueTypes.remove(AdRevenueType.CPS.value)
                    }

                    if (newRevenueTypes.isNotEmpty()) {
                        result = result.filter { item ->
                            when {
                                item is FeedListItem.AdHolder -> newRevenueTypes.contains(
                                    item.ad.revenueType
                                )
                                else -> true
                            }
                        }
                    }
                }

                // Runs only when CPS ads are kept; a CPS ad without a product has a null category
                // and is removed.
                if (beCps && !cpsCategories.isNullOrEmpty()) {
                    result = result.filter { item ->
                        when {
                            item is FeedListItem.CpsAd -> {
                                val category = item.ad.product?.category
                                cpsCategories.contains(category)
                            }
                            else -> true
                        }
                    }
                }
                result
            }
    }
}
