/*
 * Turns manifest permission names into Permission models. The notification permission gets its own
 * PostNotificationPermission type, and any other name becomes a generic RuntimePermission; the
 * list form maps each name in order.
 */
package com.zenvitec.permission.internal

import android.Manifest
import com.zenvitec.permission.internal.data.model.Permission
import com.zenvitec.permission.internal.data.model.PostNotificationPermission
import com.zenvitec.permission.internal.data.model.RuntimePermission

internal class PermissionMapper {
    fun map(permission: String): Permission {
        return when (permission) {
            Manifest.permission.POST_NOTIFICATIONS -> PostNotificationPermission()
            else -> RuntimePermission(permission)
        }
    }

    fun map(permissionList: List<String>): List<Permission> {
        return permissionList.map { permission -> map(permission) }
    }
}
