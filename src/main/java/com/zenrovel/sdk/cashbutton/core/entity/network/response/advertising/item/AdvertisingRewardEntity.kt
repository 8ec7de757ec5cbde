/*
 * Immutable value for one advertising reward, compared by all five values; its last update time
 * may be null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item

import org.joda.time.DateTime

data class AdvertisingRewardEntity(
    val postbackID: String,
    val title: String,
    val rewardCash: Int,
    val actionName: String,
    val lastUpdateDateTime: DateTime?
)
