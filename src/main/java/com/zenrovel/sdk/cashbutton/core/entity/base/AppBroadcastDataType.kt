/*
 * Maps integer broadcast codes to named types; from() returns NONE for any code not listed, so
 * from(123) gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

internal enum class AppBroadcastDataType(val value: Int) {
    NONE(value = 0),
    CONFIG_ACTIVE(value = 100101),

    CASH_UPDATE(value = 100201),
    COIN_UPDATE(value = 100202),
    TICKET_QUANTITY(value = 100203),
    TICKET_CONDITION(value = 100204),

    PROFILE_UPDATE(value = 100302),
    OFFERWALL_LIST_UPDATE(value = 100401),
    MENU_ON_MARK(value = 100402),
    CASH_BUTTON_DISMISS(value = 100901),
    LOGOUT(value = 100303),
    SIGN_UP(value = 100301),
    LANDING(value = 100902),
    INSPECTION(value = 900101);

    /**
     * This is an overload taking a raw Int, not an override of equals(Any?), so
     * CASH_UPDATE.equals(100201) is true.
     */
    fun equals(other: Int) = value == other

    companion object {
        fun from(value: Int) =
            AppBroadcastDataType.values()
                .find { it.value == value } ?: NONE
    }
}
