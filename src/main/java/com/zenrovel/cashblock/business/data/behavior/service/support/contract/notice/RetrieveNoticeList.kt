/*
 * Fetches a page of notices with a GET to "support/notices" at version 1.0.0, and returns a list
 * of NoticeData, the same type RetrieveNotice returns for one notice. It uses BLOCK_BASIC and
 * wraps either outcome in a BehaviorResult for the response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.notice.ResNoticeList
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData

/** 공지 목록 정보 조회 */
internal class RetrieveNoticeList(private val behaviorContext: BehaviorContext) {

    /**
     * offset and limit are sent exactly as given, with no range check. For example,
     * invoke(response = cb) sends offset 0 and limit 50.
     */
    operator fun invoke(
        offset: Int = 0,
        limit: Int = 50,
        response: (BehaviorResult<List<NoticeData>>) -> Unit,
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "offset" to offset,
                "limit" to limit
            ),
            path = "support/notices",
            version = "1.0.0",
            resultClass = ResNoticeList::class.java,
            callback = object : BehaviorExecutor.IResponse<ResNoticeList> {
                // success.result is passed through as the list the caller receives.
                override fun onSuccess(success: ResNoticeList) {
                    response.invoke(
                        BehaviorResult.postSuccess(
                            success.result
                        )
                    )
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(
                        BehaviorResult.postFailure(failure)
                    )
                }
            }
        ).execute()
    }
}
