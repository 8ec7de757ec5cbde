/*
 * Holds mutable transfer values: commission, login URL, exchange and use amounts.
 */
package com.zenrovel.sdk.cashbutton.core.entity.naverpay

data class NaverPayTransferEntity(
    var commission: Int = 0,
    var loginUrl: String = "",
    var exchangeAmount: Int = 0,
    var useAmount: Int = 0
)
