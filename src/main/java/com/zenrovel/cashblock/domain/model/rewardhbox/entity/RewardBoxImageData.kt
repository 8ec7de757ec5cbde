/*
 * Ties an image URL to a locate type and display order.
 */
package com.zenrovel.cashblock.domain.model.rewardhbox.entity

data class RewardBoxImageData(val locateType: RewardBoxImageLocateType, val displayOrder: Int, val imageUrl: String)
