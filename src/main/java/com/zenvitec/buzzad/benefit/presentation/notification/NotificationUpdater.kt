/*
 * The hook that posts a reward notification, built from a push config entry, an optional large
 * icon and the push config.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.graphics.Bitmap
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry

/**
 * Posts the scheduled reward notification (DefaultNotificationUpdater is the SDK's).
 */
interface NotificationUpdater {
    fun update(
        context: Context,
        pushNotificationModel: PushRemoteConfigEntry,
        largeIconBitmap: Bitmap?,
        pushConfig: PushConfig,
    )
}
