/*
 * Gives the host either the finished PointHomeWidget or the PointHomeError explaining the failure.
 */
package com.zenrovel.pointhome.builder

import com.zenrovel.pointhome.core.utils.error.PointHomeError

/** Result of PointHomeService.pointHomeWidgetBuilder. */
interface IViewCallback {
    fun onBuildCompleted(widget: PointHomeWidget)
    fun onBuildFailed(reason: PointHomeError)
}
