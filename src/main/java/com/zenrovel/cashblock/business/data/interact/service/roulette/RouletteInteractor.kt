/*
 * Exposes roulette operations: joining a roulette, posting a ranking message, and fetching one
 * roulette, the roulette list or the ranking list. Each method relays its arguments to a lazily
 * created RouletteDataBehavior.Roulette and passes the resulting value, with the caller's
 * callback, to sendResponse, so outcomes reach callers through the callback and not as return
 * values.
 */
package com.zenrovel.cashblock.business.data.interact.service.roulette

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.roulette.RouletteDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.roulette.entity.RankingMessageData
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData

object RouletteInteractor {

    class Roulette(
        private val context: Context,
        private val blockConfig: IBlockConfig
    ) : InteractDataContract(context, blockConfig) {

        /**
         * Created once on first use from behaviorContext and shared by all five request methods of
         * this instance.
         */
        private val behavior by lazy {
            RouletteDataBehavior.Roulette(behaviorContext)
        }

        fun postParticipate(rouletteId: String, response: (InteractDataResult<RouletteParticipateData>) -> Unit) {
            behavior.postParticipate.invoke(rouletteId) { result ->
                sendResponse(result = result, response = response)
            }
        }

        /**
         * The callback's result type is Unit, so it reports only the outcome and carries no
         * payload data.
         */
        fun postRankingMessage(participateId: String, message: String, response: (InteractDataResult<Unit>) -> Unit) {
            behavior.postRankingMessage.invoke(participateId, message) { result ->
                sendResponse(result = result, response = response)
            }
        }

        fun retrieve(rouletteId: String, response: (InteractDataResult<RouletteData>) -> Unit) {
            behavior.retrieve.invoke(rouletteId) { result ->
                sendResponse(result = result, response = response)
            }
        }

        fun retrieveList(response: (InteractDataResult<out List<RouletteData>>) -> Unit) {
            // invoke() followed by a trailing lambda is the same call as the invoke { } form used
            // below; the empty parentheses change nothing.
            behavior.retrieveList.invoke() { result ->
                sendResponse(result = result, response = response)
            }
        }

        fun retrieveRankingList(response: (InteractDataResult<out List<RankingMessageData>>) -> Unit) {
            behavior.retrieveRankingList.invoke { result ->
                sendResponse(result = result, response = response)
            }
        }
    }
}
