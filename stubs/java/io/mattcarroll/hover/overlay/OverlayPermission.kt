// Part of the stand-in for the Hover overlay library (io.mattcarroll.hover): the overlay permission's
// settings screen.
package io.mattcarroll.hover.overlay

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object OverlayPermission {
    /** The system screen where the user lets this app draw over other apps. */
    @JvmStatic
    fun createIntentToRequestOverlayPermission(context: Context): Intent =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
}
