/*
 * Asks for the notification permission and reports the outcome as a Single of GrantStatus. If the
 * permission is already held, a GRANTED result is built locally and no screen opens. Otherwise an
 * Activity is started, and the answer arrives later as a PermissionCompleteEvent on RxBus. The two
 * entry points differ in the Activity they launch: the runtime prompt or the settings forwarder.
 */
package com.zenvitec.permission

import android.Manifest
import android.content.Context
import com.zenvitec.lib.rxbus.RxBus
import com.zenvitec.permission.internal.PermissionActivity
import com.zenvitec.permission.internal.PermissionForwardSettingsActivity
import com.zenvitec.permission.internal.PermissionMapper
import com.zenvitec.permission.internal.data.model.Permission
import com.zenvitec.permission.internal.eventbus.PermissionCompleteEvent
import io.reactivex.Single

class BuzzPermission {
    private val permissionMapper = PermissionMapper()

    fun requestNotificationPermissionIfNeeded(context: Context): Single<GrantStatus> {
        val permissionList = listOf(Manifest.permission.POST_NOTIFICATIONS)
        val permissions: MutableList<Permission> = mutableListOf()
        val results: MutableList<PermissionResult> = mutableListOf()

        // Only the notification permission is mapped, so after this loop exactly one of results or
        // permissions holds one entry.
        for (permission in permissionMapper.map(permissionList)) {
            if (permission.isNeedToRequestPermission(context).not()) {
                // 권한이 있으면 request 대상에서 제거하고 GRANTED 결과를 임의로 생성
                results += PermissionResult(
                    permission = permission.manifestPermission,
                    grantStatus = GrantStatus.GRANTED
                )
                continue
            }
            permissions += permission
        }
        return if (permissions.isEmpty()) {
            // 요청할 권한이 없으면 바로 결과를 반환
            Single.just<List<PermissionResult>>(results)
        } else {
            // The stream is not filtered by request, so firstOrError completes the Single with the
            // first PermissionCompleteEvent it receives.
            context.startActivity(PermissionActivity.getIntent(context, permissions.map { it.manifestPermission }.toTypedArray()))
            RxBus.register(PermissionCompleteEvent::class.java)
                .map {
                    // Results from the Activity come first and local GRANTED results follow; here
                    // that list has the single notification entry.
                    it.permissionResultList + results
                }
                .firstOrError()
        }.map {
            // first() takes the notification result; if the Activity publishes an empty list,
            // first() throws and the Single fails.
            it.first()
        }.map {
            it.grantStatus
        }
    }

    fun startSettingsActivityForNotification(context: Context): Single<GrantStatus> {
        // When the permission is already held, no settings screen is opened and GRANTED is emitted
        // at once.
        val single = if (permissionMapper.map(Manifest.permission.POST_NOTIFICATIONS).isNeedToRequestPermission(context).not()) {
            Single.just(
                PermissionResult(Manifest.permission.POST_NOTIFICATIONS, GrantStatus.GRANTED)
            )
        } else {
            context.startActivity(PermissionForwardSettingsActivity.getIntent(context, Manifest.permission.POST_NOTIFICATIONS))
            RxBus.register(PermissionCompleteEvent::class.java)
                .map {
                    // Only the first result is read, since the settings screen is opened for the
                    // one notification permission.
                    it.permissionResultList.first()
                }
                .firstOrError()
        }
        return single.flatMap {
            Single.just(it.grantStatus)
        }
    }
}
