package com.zenrovel.sdk.cashbutton.core.entity.base

/** The network that filled an ad, from the SSP's network name. */
enum class ADNetworkType(val value: String) {
    NONE(""), ADFIT("adfit"), FENNERA("fennera"), FACEBOOK("facebook"), PANGLE("pangle"), ADMOB("admob"), IGAWORKS("igaworks");

    companion object {
        fun from(value: Any?): ADNetworkType = values().firstOrNull { it != NONE && value?.toString()?.contains(it.value, ignoreCase = true) == true } ?: NONE
    }
}
