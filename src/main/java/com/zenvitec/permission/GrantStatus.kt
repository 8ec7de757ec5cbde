/*
 * The two outcomes a permission request reports in a PermissionResult.
 */
package com.zenvitec.permission

enum class GrantStatus {
    GRANTED,
    DENIED,
}
