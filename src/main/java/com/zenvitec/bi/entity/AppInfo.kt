package com.zenvitec.bi.entity

/**
 * The BI settings the server gives an app: its event app id and key, the guid its events go
 * under, how often (seconds) queued events are sent, the event types it doesn't want, and when
 * these settings were fetched.
 */
data class AppInfo(
    val appId: String,
    val apiKey: String,
    val eventGuid: String,
    val period: Int,
    val filter: Set<String>,
    val creationTime: Long,
)
