/*
 * Every event has an empty default, so a listener overrides only the touches it handles; positions
 * arrive as PointF.
 */
package com.zenrovel.sdk.cashbutton.core.common.floating

import android.graphics.PointF

/** The floating button's touch events: a tap, a drag (start, move, release, docked) and the drop zone. */
interface IFloatingViewCallback {
    fun actionClick() {}
    fun actionStart(position: PointF) {}
    fun actionMove(position: PointF) {}
    fun actionRelease(position: PointF) {}
    fun actionFinished(position: PointF) {}
    fun actionDropEnter() {}
    fun actionDropOver() {}
    fun actionDropExit() {}
}
