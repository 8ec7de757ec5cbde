/*
 * Fetches the body of one notice with a GET to "support/notice" at version 1.0.0, using noticeID
 * as the only parameter, and returns it as NoticeData. Unlike the contact calls, it uses the
 * BLOCK_BASIC token type. An inline callback wraps either outcome in a BehaviorResult for the
 * response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.notice.ResNotice
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData

/** 공지 본문 정보 조회 */
internal class RetrieveNotice(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        noticeId: String,
        response: (BehaviorResult<NoticeData>) -> Unit,
    ) {
        // Passing the basic token type here is what separates this request from the
        // bearer-authenticated contact requests.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "noticeID" to noticeId
            ),
            path = "support/notice",
            version = "1.0.0",
            resultClass = ResNotice::class.java,
            callback = object : BehaviorExecutor.IResponse<ResNotice> {
                // success.result is forwarded unchanged, so it must stay NoticeData, the same type
                // that RetrieveNoticeList returns in its list.
                override fun onSuccess(success: ResNotice) {
                    response.invoke(
                        BehaviorResult.postSuccess(
                            success.result
                        )
                    )
                }

                // The Failure is passed on unchanged.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(
                        BehaviorResult.postFailure(failure)
                    )
                }
            }
        ).execute()
    }
}
