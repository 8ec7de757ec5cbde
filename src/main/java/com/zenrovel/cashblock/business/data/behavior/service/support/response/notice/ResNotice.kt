/*
 * Parses one notice reply into NoticeData through toNotice. ResNoticeList also runs toNotice on
 * every element of its array.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.notice

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.NoticeData
import com.zenrovel.cashblock.domain.support.extension.toDateTimeValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

/**
 * The reply of support/notice: one notice.
 */
internal class ResNotice : BehaviorFactory() {
    var result = NoticeData()
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).toNotice()
    }
}

/**
 * Reads noticeID, title, contents and createDateTime by key. Changing a key here changes both the
 * single-notice reply and the list reply.
 */
internal fun JSONObject.toNotice() = NoticeData(
    noticeId = toStringValue("noticeID"),
    title = toStringValue("title"),
    contents = toStringValue("contents"),
    createDateTime = toDateTimeValue("createDateTime")
)
