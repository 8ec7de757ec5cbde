/*
 * Turns ad-type strings into enum constants by matching each constant's value regardless of case,
 * and falls back to NONE for any unknown string.
 */
package com.zenrovel.cashblock.domain.model.feed.entity

enum class FeedADType(val value: String) {

    NONE(""),
    CPC("cpc"),
    CPM("cpm"),
    CPA("cpa"),
    CPK("cpk"),
    CPQ("cpq"),
    CPQLITE("cpqlite"),
    CPL("cpl"),
    CPYOUTUBE("cpyoutube"),
    CPS("cps"),
    CPTIKTOK("cptiktok"),
    CPNSTORE("cpnstore"),
    CPI("cpi"),
    CPE("cpe"),
    CPYLIKE("cpylike"),
    CPINSTA("cpinsta"),
    CPCQUIZ("cpcquiz");

    /**
     * This overload takes a String, so it leaves the inherited equals(Any?) unchanged.
     */
    fun equals(other: String): Boolean {
        return this.value.equals(other = other, ignoreCase = true)
    }

    companion object {
        fun from(value: String): FeedADType {
            // Searches in declaration order, so from("CPC") returns CPC and from("") finds NONE
            // first.
            return values().find { it.equals(value) } ?: NONE
        }
    }
}
