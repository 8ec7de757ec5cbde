/*
 * Hosts the system runtime-permission prompt. The launcher passes permission names in an intent
 * extra, and onCreate requests them. onRequestPermissionsResult turns the answers into
 * PermissionResult objects, publishes them on RxBus as one PermissionCompleteEvent, and closes the
 * Activity. Transition animations are turned off when it opens and when it closes.
 */
package com.zenvitec.permission.internal

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.permission.GrantStatus
import com.zenvitec.permission.PermissionResult
import com.zenvitec.permission.internal.eventbus.PermissionCompleteEvent

/**
 * 실제 권한 요청을 진행하는 Activity
 */
internal class PermissionActivity : AppCompatActivity() {
    private val permissions = arrayListOf<String>()

    override fun finish() {
        super.finish()
        // Disable the transition animation
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Disable the transition animation
        overridePendingTransition(0, 0)

        val permissionList = intent.getStringArrayExtra(PERMISSION_LIST)
        // With a missing or empty extra, the Activity closes without publishing, so no
        // PermissionCompleteEvent is sent for this launch.
        if (permissionList.isNullOrEmpty()) {
            finish()
            return
        }

        permissions.addAll(permissionList.asIterable())

        // Request code 0 is not checked when the results come back.
        ActivityCompat.requestPermissions(this, permissionList, 0)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Results are paired by index up to the shorter array. An empty grantResults, which the
        // system delivers when the request is interrupted, gives an empty result list.
        val minSize = minOf(grantResults.size, permissions.size)

        val permissionResults = List(minSize) { index ->
            val permission = permissions[index]
            val isPermissionGranted = grantResults[index] == PackageManager.PERMISSION_GRANTED
            PermissionResult(
                permission = permission,
                grantStatus = if (isPermissionGranted) GrantStatus.GRANTED else GrantStatus.DENIED
            )
        }
        // Each answered request publishes one event, and then the Activity closes.
        RxBus.publish(PermissionCompleteEvent(permissionResults))

        finish()
    }

    companion object {
        const val PERMISSION_LIST = "permission_list"

        fun getIntent(context: Context, permissionList: Array<String>): Intent {
            val intent = Intent(context, PermissionActivity::class.java)
            intent.putExtra(PERMISSION_LIST, permissionList)
            // NEW_TASK lets callers start this Activity from a non-Activity Context, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}
