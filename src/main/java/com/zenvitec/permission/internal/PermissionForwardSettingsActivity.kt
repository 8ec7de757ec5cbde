/*
 * getIntent carries the permission name and NEW_TASK so a non-activity context can start this
 * screen; onCreate opens the settings screen for a result, and onActivityResult turns a fresh
 * check into one PermissionResult and closes.
 */
package com.zenvitec.permission.internal

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.permission.GrantStatus
import com.zenvitec.permission.PermissionResult
import com.zenvitec.permission.internal.eventbus.PermissionCompleteEvent

/**
 * Sends the user to the app's notification settings and, on the way back, publishes whether the
 * permission is now held.
 */
internal class PermissionForwardSettingsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with the finish override, entry and exit show no animation.
        overridePendingTransition(0, 0)
        // Only on first creation, so a recreated activity does not open the settings a second
        // time.
        if (savedInstanceState == null) {
            val settings = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
            @Suppress("DEPRECATION")
            startActivityForResult(settings, REQUEST_SETTINGS)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without the permission extra nothing is published and the activity just closes.
        val permission = intent.getStringExtra(PERMISSION) ?: return finish()
        // resultCode is ignored; the state is read again, so granted means
        // isNeedToRequestPermission is now false.
        val granted = !PermissionMapper().map(permission).isNeedToRequestPermission(this)
        RxBus.publish(
            PermissionCompleteEvent(listOf(PermissionResult(permission, if (granted) GrantStatus.GRANTED else GrantStatus.DENIED))),
        )
        finish()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    companion object {
        private const val PERMISSION = "permission"
        private const val REQUEST_SETTINGS = 1

        fun getIntent(context: Context, permission: String): Intent =
            Intent(context, PermissionForwardSettingsActivity::class.java)
                .putExtra(PERMISSION, permission)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
