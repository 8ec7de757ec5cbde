/*
 * Builds the inquiry page address from the server setting for the inquiry domain. Query parameters
 * are added for the app, the unit, the user, the device's ad id if present, the package and the OS
 * level.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.net.Uri
import android.os.Build
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings

/**
 * The customer-support (inquiry) page of a unit for the current user.
 */
object InquiryUrlBuilder {
    /**
     * @return the page url, or null while the user has no user id
     */
    @JvmStatic
    fun buildPageUrl(context: Context, unitId: String, appId: String, userProfile: UserProfile): String? {
        val userId = userProfile.userId
        // A null or empty user id returns null, so callers must handle having no page.
        if (userId.isNullOrEmpty()) return null
        // appendQueryParameter encodes each value. With app_id a1, unit_id u1, user p1 and no ad
        // id, the result is ?app_id=a1&unit_id=u1&publisher_user_id=p1&package=…&os_version=…,
        // with ifa left out.
        return Uri.parse(ServerUrlSettings.get(ServerDomain.INQUIRY).url).buildUpon()
            .appendQueryParameter("app_id", appId)
            .appendQueryParameter("unit_id", unitId)
            .appendQueryParameter("publisher_user_id", userId)
            .apply { userProfile.adId?.let { appendQueryParameter("ifa", it) } }
            .appendQueryParameter("package", context.packageName)
            .appendQueryParameter("os_version", Build.VERSION.SDK_INT.toString())
            .build()
            .toString()
    }
}
