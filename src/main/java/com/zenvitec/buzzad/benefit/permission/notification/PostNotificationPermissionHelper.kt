/*
 * Chooses between requesting the notification permission and opening its settings page, using a
 * stored flag that the request path sets before asking.
 */
package com.zenvitec.buzzad.benefit.permission.notification

import android.content.Context
import com.zenvitec.permission.BuzzPermission
import com.zenvitec.permission.GrantStatus
import io.reactivex.Single

/**
 * Asks for the notification permission the first time; after that, when asked to, it sends the
 * user to the notification settings instead.
 */
class PostNotificationPermissionHelper(
    private val context: Context,
    private val preferenceStore: PostNotificationPreferenceStore,
    private val buzzPermission: BuzzPermission,
) {
    fun requestPostNotificationPermissionIfNeeded(openSettingsIfRequested: Boolean): Single<GrantStatus> =
        if (preferenceStore.isRequested && openSettingsIfRequested) {
            // Taken only when a request happened before and the caller asks for settings; with
            // openSettingsIfRequested false, the code always requests again.
            buzzPermission.startSettingsActivityForNotification(context)
        } else {
            // The flag is written when the method is called, before the returned Single runs. Even
            // a denied or dismissed request therefore counts, and the next call with
            // openSettingsIfRequested true goes to settings.
            preferenceStore.isRequested = true
            buzzPermission.requestNotificationPermissionIfNeeded(context)
        }
}
