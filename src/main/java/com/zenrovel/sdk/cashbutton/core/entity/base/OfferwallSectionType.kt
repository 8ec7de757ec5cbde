package com.zenrovel.sdk.cashbutton.core.entity.base

/** The sections of the offer wall list. */
enum class OfferwallSectionType(val value: String) {
    SECTION_FIRST("first"), SECTION_PARTICIPATE("participate"), SECTION_COMPLETED("completed")
}
