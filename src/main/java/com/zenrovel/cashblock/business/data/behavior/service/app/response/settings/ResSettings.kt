/*
 * Parses a settings response into SettingData, keeping the whole JSON object as settings and
 * reading its updateDateTime as a long.
 */
package com.zenrovel.cashblock.business.data.behavior.service.app.response.settings

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.app.entity.SettingData
import com.zenrovel.cashblock.domain.support.extension.toLongValue
import org.json.JSONException
import org.json.JSONObject

internal class ResSettings : BehaviorFactory() {

    var result: SettingData = SettingData()
        private set

    @Throws(JSONException::class)
    override fun mapper(responseValue: String) {
        // Malformed JSON throws JSONException here, before the assignment, so result keeps its
        // previous value.
        JSONObject(responseValue).apply {
            this@ResSettings.result = SettingData(
                updateDateTime = this.toLongValue("updateDateTime", 0L),
                settings = this
            )
        }
    }
}
