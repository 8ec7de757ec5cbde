/*
 * Delivers the user profile as a raw JSONObject, or a PointHomeError on failure.
 */
package com.zenrovel.pointhome.builder

import com.zenrovel.pointhome.core.utils.error.PointHomeError
import org.json.JSONObject

/** Result of PointHomeService.getUserProfile. */
interface UserProfileCallback {
    fun success(profile: JSONObject)
    fun fail(error: PointHomeError)
}
