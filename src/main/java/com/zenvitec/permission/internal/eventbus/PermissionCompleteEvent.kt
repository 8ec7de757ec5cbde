package com.zenvitec.permission.internal.eventbus

import com.zenvitec.permission.PermissionResult

/**
 * Published on the lib RxBus when a permission screen has its answers.
 */
internal class PermissionCompleteEvent(val permissionResultList: List<PermissionResult>)
