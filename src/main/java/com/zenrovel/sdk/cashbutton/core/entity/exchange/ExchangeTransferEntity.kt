package com.zenrovel.sdk.cashbutton.core.entity.exchange

import com.zenrovel.sdk.cashbutton.core.AppConstants

data class ExchangeTransferEntity(
    var won: Int = 0,
    var cash: Int = 0
) {
    /**
     * Valid only when won is at least 1000 and cash covers 1000 won at the exchange rate
     * (truncated to Int) plus the commission; e.g. rate 1.5 with commission 100 needs cash of at
     * least 1600.
     */
    val isValid: Boolean
        get() {
            // 1000원 미만이면 실패
            return won >= 1000 &&
                    // Cash 값이 출금 가능 Cash 값과 수수료 합산값 이상이면 성공
                    cash >= AppConstants.Setting.App.cashWithdraw.exchangeRate.times(1000).toInt()
                .plus(AppConstants.Setting.App.cashWithdraw.commission)
        }
}
