/*
 * Parses the notices reply, a top-level JSON array, into NoticeData entries via toNotice, keeping
 * the reply's order.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

/**
 * The reply of support/notices: one page of notices.
 */
internal class ResNoticeList : BehaviorFactory() {
    /**
     * Filled only by mapper, which appends without clearing the list first.
     */
    val result: MutableList<NoticeData> = mutableListOf()

    override fun mapper(responseValue: String) {
        JSONArray(responseValue).until { result.add(it.toNotice()) }
    }
}
