/*
 * Builds the reward banner setting log text by appending the JSONObject's string form.
 */
package com.zenrovel.sdk.cashbutton.core

import org.json.JSONObject

internal class RewardBannerSettingLog(private val success: JSONObject) :
    () -> String {
    override fun invoke(): String {
        return "AppDataStore#RewardCpc -> updateRewardBannerSetting : $success"
    }
}
