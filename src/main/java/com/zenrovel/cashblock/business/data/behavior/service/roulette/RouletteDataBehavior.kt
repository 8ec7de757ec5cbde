/*
 * Groups the roulette request objects so callers reach each one through a single Roulette instance
 * built from a shared BehaviorContext. Each property creates its request object on first access
 * through Kotlin's lazy delegate, which synchronizes that first creation by default, and returns
 * the same object afterwards.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.PostParticipate
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.PostRankingMessage
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.Retrieve
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.RetrieveList
import com.zenrovel.cashblock.business.data.behavior.service.roulette.contract.RetrieveRankingList

internal object RouletteDataBehavior {

    /**
     * All five request objects receive the same BehaviorContext passed in here.
     */
    class Roulette(behaviorContext: BehaviorContext) {
        val postParticipate by lazy { PostParticipate(behaviorContext) }
        val retrieveList by lazy { RetrieveList(behaviorContext) }
        val retrieve by lazy { Retrieve(behaviorContext) }
        val postRankingMessage by lazy { PostRankingMessage(behaviorContext) }
        val retrieveRankingList by lazy { RetrieveRankingList(behaviorContext) }

    }

}
