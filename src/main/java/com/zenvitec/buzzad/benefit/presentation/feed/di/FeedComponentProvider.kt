/*
 * Two ways to reach a feed unit's component: by its whole FeedConfig or by just its unit id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig

/**
 * Gives a feed unit's component; BuzzAdBenefit registers one under "BuzzAdBenefit" in
 * Injection.providerMap when it inits.
 */
interface FeedComponentProvider {
    fun getFeedComponent(feedConfig: FeedConfig): FeedComponent

    fun getFeedComponent(unitId: String): FeedComponent
}
