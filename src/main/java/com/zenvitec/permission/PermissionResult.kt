/*
 * Pairs a manifest permission name with its grant status after a request.
 */
package com.zenvitec.permission

data class PermissionResult(
    val permission: String,
    val grantStatus: GrantStatus
)
