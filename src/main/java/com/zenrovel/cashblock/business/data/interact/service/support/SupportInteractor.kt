/*
 * Groups three support interactors: customer contact for rewards, notices, and popup notices. Each
 * class passes its context and config straight to InteractDataContract, creates its matching
 * SupportDataBehavior lazily from behaviorContext, and forwards each request to that behavior,
 * handing the result and the caller's callback to sendResponse. The classes share no state with
 * one another, so each can be built and used on its own.
 */
package com.zenrovel.cashblock.business.data.interact.service.support

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.support.SupportDataBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData
import com.zenrovel.cashblock.domain.model.support.entity.PopupNoticeData
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRequireMessageData
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRewardData

object SupportInteractor {

    class Contact(
        blockContext: Context,
        blockConfig: IBlockConfig,
    ) : InteractDataContract(blockContext, blockConfig) {

        /**
         * Lazy, so the behavior is made only when a request is first sent; the same instance then
         * serves all three contact methods.
         */
        private val behavior by lazy {
            SupportDataBehavior.Contact(behaviorContext)
        }

        /**
         * Only advertiseId, deviceAdid and response lack defaults, so every other field goes to
         * the behavior as null unless set. Because several nullable String and Int parameters sit
         * side by side, calling with named arguments keeps values from landing in the wrong slot.
         */
        fun postContactReward(
            contactId: String? = null,
            advertiseId: String,
            title: String? = null,
            contents: String? = null,
            state: Int? = null,
            resultMsgType: Int? = null,
            deviceId: String? = null,
            deviceAdid: String,
            phone: String? = null,
            userName: String? = null,
            response: (InteractDataResult<Unit>) -> Unit
        ) {
            // Forwarded in declaration order, which must stay aligned with the behavior's
            // parameter list, since the types alone cannot catch a swapped String.
            behavior.postContactReward.invoke(
                contactId,
                advertiseId,
                title,
                contents,
                state,
                resultMsgType,
                deviceId,
                deviceAdid,
                phone,
                userName
            ) { result ->
                sendResponse(result = result, response = response)
            }
        }

        fun retrieveContactRewardInfo(
            advertiseId: String,
            response: (InteractDataResult<RewardContactRequireMessageData>) -> Unit
        ) {
            // The public name differs from the behavior member it calls,
            // retrieveContactRequireMessage, and the result type follows that member.
            behavior.retrieveContactRequireMessage.invoke(
                advertiseId
            ) { result ->
                sendResponse(result = result, response = response)
            }
        }

        fun retrieveContactRewardList(response: (InteractDataResult<out List<RewardContactRewardData>>) -> Unit) {
            behavior.retrieveContactRewardList.invoke { result ->
                sendResponse(result = result, response = response)
            }
        }
    }

    class Notice(
        blockContext: Context,
        blockConfig: IBlockConfig,
    ) : InteractDataContract(blockContext, blockConfig) {

        private val behavior by lazy {
            SupportDataBehavior.Notice(behaviorContext)
        }

        fun retrieveNotice(
            noticeId: String,
            response: (InteractDataResult<NoticeData>) -> Unit,
        ) {
            behavior.retrieveNotice.invoke(noticeId) { result ->
                sendResponse(result = result, response = response)
            }
        }

        /**
         * With no paging arguments, the call asks for offset 0 and limit 50; both values pass
         * through without range checks.
         */
        fun retrieveNoticeList(
            offset: Int = 0,
            limit: Int = 50,
            response: (InteractDataResult<out List<NoticeData>>) -> Unit,
        ) {
            behavior.retrieveNoticeList.invoke(offset, limit) { result ->
                sendResponse(result = result, response = response)
            }
        }
    }

    class Popups(
        blockContext: Context,
        blockConfig: IBlockConfig,
    ) : InteractDataContract(blockContext, blockConfig) {

        private val behavior by lazy {
            SupportDataBehavior.Popups(behaviorContext)
        }

        fun retrievePopups(response: (InteractDataResult<out List<PopupNoticeData>>) -> Unit) {
            behavior.retrievePopups.invoke { result ->
                sendResponse(result = result, response = response)
            }
        }
    }
}
