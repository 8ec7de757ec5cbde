/*
 * Receives the floating button's gestures; every position is the button's center except in
 * actionFinished, which gets its docked top-left corner.
 */
package com.zenrovel.pointhome.button

import android.graphics.PointF

/**
 * Gestures of the floating button, reported by FloatingViewHolder.
 */
internal interface IFloatingViewCallback {
    fun actionStart(position: PointF)
    fun actionDropEnter()
    fun actionDropExit()
    fun actionDropOver()
    fun actionMove(position: PointF)
    fun actionRelease(position: PointF)
    fun actionFinished(position: PointF)
    fun actionClick()
}
