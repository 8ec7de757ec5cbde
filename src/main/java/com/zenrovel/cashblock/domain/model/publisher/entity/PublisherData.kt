package com.zenrovel.cashblock.domain.model.publisher.entity

/**
 * What app/initialize gives a publisher: its result code, the block app key pair to use, and
 * after how many hours to ask again.
 */
data class PublisherData(
    val code: Int = -1,
    val appId: String = "",
    val appSecret: String = "",
    val retryHours: Int = 0,
)
