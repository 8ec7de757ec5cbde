/*
 * Exposes feed operations through Feed, which forwards participation posts and list requests to a
 * lazily built FeedDataBehavior.Feed. Each behavior result goes, with the caller's callback, to
 * the inherited sendResponse. No argument is checked or transformed on the way.
 */
package com.zenrovel.cashblock.business.data.interact.service.feed

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.feed.FeedDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.feed.entity.FeedData
import com.zenrovel.cashblock.domain.model.feed.entity.FeedParticipateData
import com.zenrovel.cashblock.domain.model.user.entity.UserGender

object FeedInteractor {
    class Feed internal constructor(
        private val context: Context,
        private val blockConfig: IBlockConfig,
    ) : InteractDataContract(context, blockConfig) {

        private val behavior: FeedDataBehavior.Feed by lazy { FeedDataBehavior.Feed(behaviorContext) }

        fun postParticipate(
            adId: String,
            deviceAdid: String,
            payload: String,
            placementID: String,
            response: (InteractDataResult<FeedParticipateData>) -> Unit
        ) {
            behavior.postParticipate(adId, deviceAdid, payload, placementID) { behaviorResult ->
                sendResponse(behaviorResult, response)
            }
        }

        /**
         * placementID has no default but follows defaulted parameters, so callers relying on those
         * defaults must pass it by name. targetFill defaults to 10 and gender to the value of
         * UserGender.FEMALE.
         */
        fun retrieveList(
            deviceAdid: String,
            targetFill: Int = 10,
            cursor: String = "",
            placementID: String,
            birthday: String = "",
            gender: String = UserGender.FEMALE.value,
            ifv: String = "",
            carrier: String = "",
            deviceName: String = "",
            latitude: String = "",
            longitude: String = "",
            userAgent: String = "",
            response: (InteractDataResult<FeedData>) -> Unit
        ) {
            // Arguments are passed by position, and most are Strings. A reordering here or in the
            // behavior's signature would still compile but send values to the wrong fields.
            behavior.retrieveList(deviceAdid, targetFill, cursor, placementID, birthday, gender, ifv, carrier, deviceName, latitude, longitude, userAgent) { behaviorResult ->
                sendResponse(behaviorResult, response)
            }
        }
    }
}
