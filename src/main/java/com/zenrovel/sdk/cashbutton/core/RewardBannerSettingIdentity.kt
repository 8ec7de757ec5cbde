/*
 * An identity function on JSONObject: it returns the same instance it receives, unchanged.
 */
package com.zenrovel.sdk.cashbutton.core

import org.json.JSONObject

internal object RewardBannerSettingIdentity : (JSONObject) -> JSONObject {
    override fun invoke(it: JSONObject): JSONObject {
        return it
    }
}
