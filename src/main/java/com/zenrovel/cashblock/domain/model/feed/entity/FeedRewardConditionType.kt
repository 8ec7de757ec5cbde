/*
 * Turns reward-condition strings into constants the same way FeedADType does: a match that ignores
 * case, with NONE for anything unknown.
 */
package com.zenrovel.cashblock.domain.model.feed.entity

enum class FeedRewardConditionType(val value: String) {

    NONE(""),
    CLICK("click"),
    ACTION("action");

    fun equals(other: String): Boolean {
        return this.value.equals(other = other, ignoreCase = true)
    }

    companion object {
        fun from(value: String): FeedRewardConditionType {
            // For example, from("Click") returns CLICK and from("view") returns NONE.
            return values().find { it.equals(value) } ?: NONE
        }
    }
}
