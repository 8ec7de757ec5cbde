/*
 * Each Permission carries its manifest name and decides whether it still has to be asked; the
 * notification check depends on the Android version, while other permissions use the plain runtime
 * check.
 */
package com.zenvitec.permission.internal.data.model

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

/**
 * A permission the app may have to ask for, under its manifest name.
 */
internal abstract class Permission(val manifestPermission: String) {
    abstract fun isNeedToRequestPermission(context: Context): Boolean
}

/**
 * A dangerous permission: asked while the app doesn't hold it.
 */
internal class RuntimePermission(permission: String) : Permission(permission) {
    override fun isNeedToRequestPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, manifestPermission) != PackageManager.PERMISSION_GRANTED
}

/**
 * Notifications: a runtime permission from Android 13; before that, only the user's switch in the
 * app's notification settings.
 */
internal class PostNotificationPermission : Permission(android.Manifest.permission.POST_NOTIFICATIONS) {
    override fun isNeedToRequestPermission(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(context, manifestPermission) != PackageManager.PERMISSION_GRANTED
        } else {
            // Earlier versions have nothing to grant at runtime, so notifications switched off
            // count as needing a request.
            !NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
}
