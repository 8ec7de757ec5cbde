/*
 * Maps the dev, qa and live environments to lowercase strings and parses a string back to one of
 * them.
 */
package com.zenrovel.cashblock.data.behavior.basement

internal enum class BehaviorEnvironmentType(val value: String) {
    DEV("dev"),
    QA("qa"),
    LIVE("live");

    companion object {
        fun from(value: String): BehaviorEnvironmentType {
            // Matching ignores case, so "QA" yields QA, and any unrecognized value falls back to
            // LIVE.
            return when (value.lowercase()) {
                QA.value -> QA
                DEV.value -> DEV
                LIVE.value -> LIVE
                else -> LIVE
            }
        }
    }
}
