/*
 * A mutable holder for a notification's user profile, an optional icon bitmap and a push
 * remote-config entry. Both optional values are null until set.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.domain

import android.graphics.Bitmap
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.core.models.UserProfile

data class NotificationInfo(
    var userProfile: UserProfile,
    var iconBitmap: Bitmap? = null,
    var pushRemoteConfigEntry: PushRemoteConfigEntry? = null
)
