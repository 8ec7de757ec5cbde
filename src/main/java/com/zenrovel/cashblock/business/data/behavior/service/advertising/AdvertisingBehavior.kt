/*
 * Groups the advertising request objects into four holder classes, one per ad area: ad units,
 * banners, reward CPC and Ofw. Each holder takes a BehaviorContext and passes that same context to
 * every request it creates. Requests are lazy properties, so each one is built on first access and
 * then reused for the life of that holder. Holders keep no other state, so two holders built from
 * the same context still produce separate request instances.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.adunit.RetrieveAdsUnit
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner.PostDirectReward
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner.RetrieveDirectReward
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostClick
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostClose
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostConversion
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.PostImpression
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveAvailableReward
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveList
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveMain
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw.RetrieveTabs
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc.PostParticipate
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc.PutComplete
import com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc.RetrieveCampaign

/**
 * The object holds no state of its own and only namespaces the holder classes, which callers
 * create with their own context.
 */
internal object AdvertisingBehavior {

    internal class AdUnit(
        private val behaviorContext: BehaviorContext
    ) {
        /**
         * Kotlin's default lazy is synchronized, so even concurrent first reads build only one
         * RetrieveAdsUnit per AdUnit instance.
         */
        val retrieveAdsUnit by lazy {
            RetrieveAdsUnit(behaviorContext = behaviorContext)
        }
    }

    /**
     * Banner pairs a retrieve and a post request; each is built separately, so using one never
     * builds the other.
     */
    internal class Banner(
        private val behaviorContext: BehaviorContext
    ) {
        val retrieveDirectReward by lazy {
            RetrieveDirectReward(behaviorContext = behaviorContext)
        }
        val postDirectReward by lazy {
            PostDirectReward(behaviorContext = behaviorContext)
        }
    }

    /**
     * The three reward CPC requests share one context but are each created on demand,
     * independently of the others.
     */
    internal class RewardCPC(
        private val behaviorContext: BehaviorContext
    ) {
        val postParticipate by lazy {
            PostParticipate(behaviorContext = behaviorContext)
        }
        val putComplete by lazy {
            PutComplete(behaviorContext = behaviorContext)
        }
        val retrieveCampaign by lazy {
            RetrieveCampaign(behaviorContext = behaviorContext)
        }
    }

    /**
     * Ofw holds eight lazy requests; reading one, for example postClick, builds only that
     * PostClick and leaves the other seven unbuilt.
     */
    internal class Ofw(
        private val behaviorContext: BehaviorContext
    ) {
        val postClick by lazy {
            PostClick(behaviorContext = behaviorContext)
        }
        val postClose by lazy {
            PostClose(behaviorContext = behaviorContext)
        }
        val postConversion by lazy {
            PostConversion(behaviorContext = behaviorContext)
        }
        val postImpression by lazy {
            PostImpression(behaviorContext = behaviorContext)
        }
        val retrieveAvailableReward by lazy {
            RetrieveAvailableReward(behaviorContext = behaviorContext)
        }
        val retrieveList by lazy {
            RetrieveList(behaviorContext = behaviorContext)
        }
        val retrieveTabs by lazy {
            RetrieveTabs(behaviorContext = behaviorContext)
        }
        val retrieveMain by lazy {
            RetrieveMain(behaviorContext = behaviorContext)
        }
    }

}
