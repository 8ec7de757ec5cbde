package com.zenrovel.cashblock.domain.model.support.entity

import org.joda.time.DateTime

/**
 * One notice of the block's support pages.
 */
data class NoticeData(
    val noticeId: String = "",
    val title: String = "",
    val contents: String = "",
    val createDateTime: DateTime? = null,
)
