/*
 * Extension that is true only when none of adId, appId, deviceName, locale, resolution or userId
 * is null or empty.
 */
package com.zenvitec.lib.session.domain.model

import android.text.TextUtils

fun SessionRequest.isValid(): Boolean {
    return (!TextUtils.isEmpty(adId) && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(deviceName)
            && !TextUtils.isEmpty(locale) && !TextUtils.isEmpty(resolution) && !TextUtils.isEmpty(
        userId
    ))
}
