/*
 * Names each request field as it goes on the wire, ahead of ParamsBuilder, which drops the null
 * ones.
 */
package com.zenvitec.lib.session.data.mapper

import com.zenvitec.lib.session.domain.model.SessionRequest

/**
 * The request's fields under their wire names; absent optional fields are left out.
 */
class SessionRequestMapper {
    fun transform(request: SessionRequest): Map<String, String?> = linkedMapOf(
        "app_id" to request.appId,
        "publisher_user_id" to request.userId,
        "ifa" to request.adId,
        "device_name" to request.deviceName,
        "locale" to request.locale,
        "resolution" to request.resolution,
        "gender" to request.gender,
        "birth_year" to request.birthYear?.toString(),
        "is_ifa_limit_ad_tracking_enabled" to request.isAdTrackingLimited.toString(),
    )
}
