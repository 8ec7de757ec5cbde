/*
 * Wraps a single feed unit identifier, empty by default, inside a nested holder.
 */
package com.zenrovel.cashblock.domain.model.remote.entity.item

data class AppPropertySetting(val buzzAd: BuzzAd = BuzzAd()) {
    data class BuzzAd(val feedUnitId: String = "")
}
