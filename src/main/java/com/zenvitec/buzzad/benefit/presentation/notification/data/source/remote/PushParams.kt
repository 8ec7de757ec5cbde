/*
 * Builds the string parameter map for push requests. It holds the device, OS, locale and app
 * fields from ParamsBuilder, the given app id, a fixed ad-types JSON with empty NATIVE and VIDEO
 * lists, and the user profile.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.data.source.remote

import android.content.Context
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.ParamsBuilder

class PushParams(
    val context: Context,
    val appId: String,
    val userProfile: UserProfile
) {

    /**
     * Each call creates a new ParamsBuilder from the stored context, so the result is rebuilt
     * every time and is not cached.
     */
    fun toMap(): Map<String, String> {
        return ParamsBuilder(context)
            .add(ParamsBuilder.Key.OsVersion)
            .add(ParamsBuilder.Key.UserAgent)
            .add(ParamsBuilder.Key.AppId, appId)
            .add(ParamsBuilder.Key.SdkVersion)
            .add(ParamsBuilder.Key.AppVersionCode)
            .add(ParamsBuilder.Key.AppVersionName)
            .add(ParamsBuilder.Key.Locale)
            .add(ParamsBuilder.Key.TimeZone)
            .add(ParamsBuilder.Key.DeviceName)
            .add(ParamsBuilder.Key.Types, "{\"NATIVE\":[],\"VIDEO\":[]}")
            .userProfile(userProfile)
            .compact()
            .build()
    }
}
