/*
 * Tells the host when the dashboard opens or closes, with the calling resource, and gives the
 * PointHomeError when opening failed.
 */
package com.zenrovel.pointhome.builder

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.error.PointHomeError

/** The slider's dashboard opened, closed (caller tells who asked), or could not open. */
interface DashboardStateListener {
    fun dashboardOpen(caller: PointHomeSDK.CallResource)
    fun dashboardClose(caller: PointHomeSDK.CallResource)
    fun openFail(reason: PointHomeError)
}
