/*
 * Holds the cashblock placement identifier of a native ad as a value.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead

data class NativeProperty(
    /**
     * @Description : cashblock placementId
     */
    val placementId: String,
)
