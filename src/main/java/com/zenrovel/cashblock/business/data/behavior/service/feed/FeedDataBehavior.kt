/*
 * Groups the feed participate and list calls behind one BehaviorContext, which both of them share.
 */
package com.zenrovel.cashblock.business.data.behavior.service.feed

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.feed.contract.PostParticipate
import com.zenrovel.cashblock.business.data.behavior.service.feed.contract.RetrieveList

internal object FeedDataBehavior {

    class Feed(private val behaviorContext: BehaviorContext) {

        /**
         * Each call object is built on first access, and the same instance is reused after that.
         */
        val postParticipate by lazy {
            PostParticipate(behaviorContext = behaviorContext)
        }

        val retrieveList by lazy {
            RetrieveList(behaviorContext = behaviorContext)
        }
    }
}
