package com.zenrovel.sdk.cashbutton.core.entity.base

/** A shop item taken by draw (pick) or bought. */
enum class ItemPickType(val value: String) { PICK("pick"), PURCHASE("purchase") }
