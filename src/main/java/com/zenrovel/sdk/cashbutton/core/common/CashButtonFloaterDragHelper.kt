/*
 * Lets the floating cash button be dragged with the finger, flung or sprung back into the usable
 * screen area, snapped to a side edge, and shown or hidden with short property animations.
 * onDispatchTouchEvent routes each gesture: ACTION_DOWN starts a 10 ms PositionHandler loop that
 * applies the finger's deltas to the view and arms a delayed long-press message, ACTION_MOVE
 * accumulates deltas and tracks the close drop zone, and ACTION_UP either treats the gesture as a
 * click or passes the release velocity to startPhysicsAnimation. Fling and spring animations
 * finish in animationEndCallback, which reports the resting position through
 * moveAnimationEndCallback, and those on the X axis also call updateDragPosition to snap toward an
 * edge. The limit rectangles stay empty until setScreenSize has run through initialize or show, so
 * a drag released before that is clamped to the origin.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.widget.y0_2
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.bumptech.glide.c_2
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.sqrt
import oa.f_2
import y0.j_2
import y0.k_2
import y0.l_2

/**
 *
 * Drag, fling and show/hide handling for the floating CashButton view.
 *
 * ## Internal use  ##
 *
 * * [initialize]
 * * [setStartPosition]
 * * [show]
 * * [hide]
 * * [setButtonAlpha]
 * * [isShow]
 *
 */
@SuppressLint("ClickableViewAccessibility")
internal class CashButtonFloaterDragHelper(
    private val activity: Activity,
    internal val floaterView: View,
    private val parentView: View,
    private val closeActionDropZone: View,
    private val actionCallback: () -> Unit = {},
    private val longPressActionCallback: () -> Unit = {},
    private val landingCloseDropZone: (Boolean) -> Unit = {}, // (isCloseDropZone)
    private val hideCallback: () -> Unit = {},
    private val moveAnimationEndCallback: (Float, Float) -> Unit = { _, _ -> },  // (prevX, prevY)
    private val touchActionUp: () -> Unit = {}
) {
    companion object {
        /**
         * Prefix for every LogTracer line written here.
         */
        const val NAME: String = "OverlayCashButton#DragHelper"
        const val SPRING_STIFFNESS: Float = 150f
        const val SPRING_DAMPING_RATIO: Float = 0.5f
        const val FLING_FRICTION: Float = 1.7f
        /**
         * Interval of the PositionHandler loop while a finger is down; multiplied by ten it also
         * gives the 100 ms edge-snap duration in updateDragPosition.
         */
        const val ANIMATION_REFRESH_TIME_MILLIS: Long = 10L
        /**
         * Delay before LongPressHandler fires onLongClick; an ACTION_UP or a new ACTION_DOWN
         * inside this window removes the message.
         */
        const val LONG_PRESS_TIMEOUT: Long = 350L
        const val VIBRATOR_DURATION: Long = 35L
        /**
         * Units passed to computeCurrentVelocity on release, so the velocities read by
         * startPhysicsAnimation are in pixels per second.
         */
        const val CURRENT_VELOCITY_UNITS = 1000
        /**
         * maxFlingVelocity is divided by this in init; for example a system maximum of 8000 px/s
         * caps flings at 1000 px/s.
         */
        const val MAX_VELOCITY_SCALE_DOWN_VALUE = 8f
        /**
         * TYPE_FIRST and TYPE_UPDATE travel in Message.arg1 and tell PositionHandler whether to
         * reset its state or just apply the next tick.
         */
        const val TYPE_FIRST = 1
        const val TYPE_UPDATE = 2
        /**
         * ANIMATION_IN_TOUCH and LONG_PRESSED are Message.what codes on two separate handlers, so
         * their values do not clash.
         */
        const val ANIMATION_IN_TOUCH = 1
        const val LONG_PRESSED = 0
    }

    // Edge the button was last snapped to; updateDragPosition sets it and hide reads it to choose
    // between sliding off-screen and shrinking in place.
    private enum class DragPosition {
        LEFT_EDGE,
        CENTER,
        RIGHT_EDGE,
    }

    @SuppressLint("HandlerLeak")
    private inner class PositionHandler(floatingView: View) : Handler(Looper.getMainLooper()) {
        /**
         * Held weakly so a pending tick does not keep a detached view alive; once it is cleared
         * the loop ends.
         */
        private val mFloatingView: WeakReference<View> = WeakReference(floatingView)
        private var mTouchPositionX = 0f
        private var mTouchPositionY = 0f
        private var mStartX = 0f
        private var mStartY = 0f
        private var mStartedCode = 0
        private var mStartTime: Long = 0
        private var mIsChangeState = false

        override fun handleMessage(msg: Message) {
            // When the view has been collected, drop any queued ticks and stop rescheduling.
            val floatingView = mFloatingView.get() ?: run {
                this.removeMessages(ANIMATION_IN_TOUCH)
                return
            }
            val code = msg.what
            val type = msg.arg1
            // A TYPE_FIRST message, sent by ACTION_DOWN, discards deltas left from an earlier
            // gesture so the first tick starts from zero.
            if (mIsChangeState || type == TYPE_FIRST) {
                mStartTime = if (mIsChangeState) {
                    SystemClock.uptimeMillis()
                } else {
                    0
                }
                mStartX = floaterViewPrevX
                mStartY = floaterViewPrevY
                mStartedCode = code
                mIsChangeState = false
                mTouchPositionX = 0f
                mTouchPositionY = 0f
            }
            // Each tick adds the move deltas gathered since the previous tick, then clears them.
            floatingView.x += mTouchPositionX
            floatingView.y += mTouchPositionY
            mTouchPositionX = 0f
            mTouchPositionY = 0f
            // Reschedules itself every 10 ms until onActionUp or onActionDown removes
            // ANIMATION_IN_TOUCH messages.
            this.sendMessageAtTime(newMessage(code, TYPE_UPDATE), SystemClock.uptimeMillis() + ANIMATION_REFRESH_TIME_MILLIS)
        }

        /**
         * Refuses to queue anything once the view is gone, which also ends the self-rescheduling
         * loop in handleMessage.
         */
        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            return if (mFloatingView.get() != null) {
                super.sendMessageAtTime(msg, uptimeMillis)
            } else {
                false
            }
        }

        /**
         * Adds rather than replaces, so several move events arriving within one 10 ms tick are all
         * applied on that tick.
         */
        fun updateTouchPosition(positionX: Float, positionY: Float) {
            mTouchPositionX += positionX
            mTouchPositionY += positionY
        }

        fun sendAnimationMessage(code: Int) {
            sendMessage(newMessage(code, TYPE_FIRST))
        }
    }

    // Fires once after LONG_PRESS_TIMEOUT; its only job is to call back into the helper on the
    // main thread.
    private class LongPressHandler(private val dragHelper: CashButtonFloaterDragHelper) : Handler(Looper.getMainLooper()) {

        override fun handleMessage(msg: Message) {
            dragHelper.onLongClick()
        }
    }

    private val metrics: DisplayMetrics = activity.resources.displayMetrics
    // Read once at construction; when it is false every touch is ignored and the view's own click
    // handling applies.
    private var useOverlayButton = AppConstants.Setting.FloatingButton.useOverlayButton

    private var dragPosition = DragPosition.CENTER
    // Usable screen area (status and navigation bars removed) used for edge detection;
    // positionLimitRect is the same area shrunk by the floater size, giving the allowed top-left
    // positions.
    private var moveLimitRect = Rect()
    private var positionLimitRect = Rect()

    private var floaterWidth: Int = 0
    private var floaterHeight: Int = 0
    // -999 marks "no saved position"; show then takes the view's current coordinates instead.
    internal var floaterViewPrevX: Float = -999f
    internal var floaterViewPrevY: Float = -999f
    // Raw screen coordinates of the latest event, written by onDispatchTouchEvent before any
    // action handler runs.
    private var touchEventRawX: Float = 0f
    private var touchEventRawY: Float = 0f
    // Raw position already applied to the view; getTouchX and getTouchY subtract it to get the
    // next delta.
    private var touchEventX: Float = 0f
    private var touchEventY: Float = 0f
    // Raw position of ACTION_DOWN, compared against the touch slop until the drag starts.
    private var touchDownEventX: Float = 0f
    private var touchDownEventY: Float = 0f
    private var isMoving = false
    private var isLongPressed = false
    private var isCanceled = false
    private var isCloseVibrated = false
    // System touch slop in pixels, set in init.
    private var threshold = 0
    // Non-null while a gesture is in progress; the animation frame callbacks skip their updates
    // while it is set, and onActionUp recycles it and sets it to null after a drag.
    private var velocityTracker: VelocityTracker? = null
    private var maxFlingVelocity: Float = 0f
    private var maxVelocity = 0f
    private var animationHandler: PositionHandler
    private var longClickHandler: LongPressHandler

    /**
     * CashButton floating view dispatch touch event.
     *
     * @param view floating view.
     * @param event motion event.
     * @return true when the touch event is handled.
     */
    private fun onFloaterTouch(view: View, event: MotionEvent): Boolean {
        // Returning true consumes the gesture, so the view's own click handling only runs when
        // onDispatchTouchEvent returns false.
        return onDispatchTouchEvent(event)
    }

    // Feeds the tracker screen-space coordinates: the view moves under the finger, so view-local
    // coordinates would hide most of the motion.
    private fun addMovement(event: MotionEvent) {
        val deltaX: Float = event.rawX - event.x
        val deltaY: Float = event.rawY - event.y
        // Shifts the event to raw coordinates only for the tracker and undoes the shift
        // afterwards, leaving the event unchanged for other code.
        event.offsetLocation(deltaX, deltaY)
        velocityTracker?.apply {
            addMovement(event)
            computeCurrentVelocity(500, 10000f)
        }
        event.offsetLocation(-deltaX, -deltaY)
    }

    // Saves the view's resting position as the next start position and reports it to the owner.
    private fun animationEndCallback() {
        floaterViewPrevX = floaterView.x
        floaterViewPrevY = floaterView.y
        (moveAnimationEndCallback)(floaterViewPrevX, floaterViewPrevY)
    }

    private fun onHideStart(hideCallback: () -> Unit) {
        (hideCallback)()
        floaterView.toVisible(false)
    }

    // x is only logged; the saved position lets a later show bring the view back where it was
    // hidden.
    private fun onHideComplete(hideCallback: () -> Unit, x: Any?) {
        floaterView.visibility = View.GONE
        floaterViewPrevX = floaterView.x
        floaterViewPrevY = floaterView.y
        LogTracer.i { "$NAME -> hide -> x : $floaterViewPrevX x : $x , y $floaterViewPrevY" }
        (hideCallback)()
    }

    private fun onFloaterClick(view: View) {
        actionCallback()
    }

    // True when the button overlaps the close target: its y plus its width passes a line xMargin
    // above the drop zone's top, and it overlaps the zone horizontally. For example, with a 100 px
    // floater (xMargin 10) and a zone at x 400, y 1800, width 200, a button at x 350, y 1700 gives
    // 1800 > 1790, 450 > 400 and 350 < 600, so it counts as inside.
    private fun isCloseDropZone(): Boolean {
        val bottomRange = closeActionDropZone.y - xMargin
        return (floaterView.y + floaterView.width) > bottomRange
                && (floaterView.x + floaterView.width) > closeActionDropZone.x
                && floaterView.x < (closeActionDropZone.x + closeActionDropZone.width)
    }

    // Clamps the target into positionLimitRect; with left 0 and right 980, an x of -30 becomes 0
    // and 1000 becomes 980. It then animates there and clears the touch state so the next gesture
    // starts fresh.
    private fun moveTo(x: Int, y: Int) {
        LogTracer.i { "$NAME -> moveTo -> $x // $y" }
        var updateX = x
        var updateY = y
        if (positionLimitRect.left >= updateX) {
            updateX = positionLimitRect.left
        }
        if (updateX > positionLimitRect.right) {
            updateX = positionLimitRect.right
        }
        if (positionLimitRect.top >= updateY) {
            updateY = positionLimitRect.top
        }
        if (updateY > positionLimitRect.bottom) {
            updateY = positionLimitRect.bottom
        }
        // This is the constructor's hideCallback, not the parameter of hide, and it runs on every
        // drag release.
        hideCallback()
        startPhysicsAnimation(updateX, updateY)
        touchEventX = 0f
        touchEventY = 0f
        touchDownEventX = 0f
        touchDownEventY = 0f
        isMoving = false
    }

    // Message.obtain reuses pooled messages, so a new one is built for each send instead of
    // reusing one instance.
    private fun newMessage(animation: Int, type: Int): Message {
        val message = Message.obtain()
        message.what = animation
        message.arg1 = type
        return message
    }

    // Clears the long press and tick loop left from any previous gesture before a new one is
    // armed.
    private fun onActionDown(event: MotionEvent) {
        longClickHandler.removeMessages(LONG_PRESSED)
        animationHandler.removeMessages(ANIMATION_IN_TOUCH)
        isMoving = false
        isCanceled = false
        isCloseVibrated = false
        // Enlarges the button by 10% as pressed feedback; onActionUp restores the scale.
        floaterView.scaleX = 1.1f
        floaterView.scaleY = 1.1f
        touchEventX = event.rawX
        touchEventY = event.rawY
        // touchEventRawX already holds this event's rawX, because onDispatchTouchEvent sets it
        // first, so the down point is the finger's raw position.
        touchDownEventX = touchEventRawX
        touchDownEventY = touchEventRawY
        floaterViewPrevX = floaterView.x
        floaterViewPrevY = floaterView.y
        // Reuses the tracker when it is still held, and obtains a new one after a drag release has
        // recycled it.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        } else {
            velocityTracker?.clear()
        }
        // The delta is zero here because touchEventX was just set to the same raw position, so the
        // first tick does not move the view.
        animationHandler.updateTouchPosition(getTouchX, getTouchY)
        animationHandler.sendAnimationMessage(ANIMATION_IN_TOUCH)
        longClickHandler.sendEmptyMessageDelayed(LONG_PRESSED, LONG_PRESS_TIMEOUT)
        this.addMovement(event)
    }

    // Below the touch slop the move is ignored without advancing touchEventX, so the first delta
    // after the slop is crossed covers the whole distance from the down point. For example, with a
    // slop of 16 px a 10 px move is dropped and a later move at 20 px applies all 20 px.
    private fun onActionMove(event: MotionEvent) {
        if (!isMoving) {
            if (abs(touchEventRawX - touchDownEventX) < threshold && abs(touchEventRawY - touchDownEventY) < threshold) {
                return
            }
        }
        this.addMovement(event)
        isMoving = true
        // Reports on every move whether the button is over the close zone so the owner can
        // highlight it.
        landingCloseDropZone(isCloseDropZone())
        if (isCloseDropZone()) {
            // Vibrates once on entering the zone; leaving it re-arms the vibration for the next
            // entry.
            if (!isCloseVibrated) {
                requestVibrate()
                isCloseVibrated = true
            }
        } else {
            isCloseVibrated = false
        }
        // Queues the delta since the last move and then advances the baseline, so each pixel of
        // motion is applied exactly once.
        animationHandler.updateTouchPosition(getTouchX, getTouchY)
        touchEventX = event.rawX
        touchEventY = event.rawY
    }

    private fun onActionUp() {
        floaterView.scaleX = 1.0f
        floaterView.scaleY = 1.0f
        // Recomputes the velocity in px/s with no explicit cap; the cap comes from maxVelocity in
        // startPhysicsAnimation.
        velocityTracker?.computeCurrentVelocity(CURRENT_VELOCITY_UNITS)
        animationHandler.removeMessages(ANIMATION_IN_TOUCH)
        longClickHandler.removeMessages(LONG_PRESSED)
        // A gesture that never passed the slop is a tap: any drift from the tick loop is undone by
        // restoring the saved position, then the click action runs.
        if (!isMoving) {
            floaterView.x = floaterViewPrevX
            floaterView.y = floaterViewPrevY
            onClick()
        } else {
            // Releasing over the close zone hides the button only after a long press; dragPosition
            // is set to CENTER so hide shrinks it in place.
            if (isCloseDropZone() && isLongPressed) {
                dragPosition = DragPosition.CENTER
                hide()
            } else {
                moveTo(floaterView.x.toInt(), floaterView.y.toInt())
            }
            // The tracker is recycled only after moveTo has read its velocities; recycling first
            // would make startPhysicsAnimation skip both animations, since it only runs when the
            // tracker is present.
            velocityTracker?.recycle()
            velocityTracker = null
            (touchActionUp)()
            isLongPressed = false
        }
    }

    private fun onClick() {
        touchEventX = 0f
        touchEventY = 0f
        touchDownEventX = 0f
        touchDownEventY = 0f
        actionCallback()
    }

    // Returns false when the button is not visible or overlay mode is off, leaving the event
    // unconsumed.
    private fun onDispatchTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (floaterView.visibility != View.VISIBLE) {
            return false
        }
        if (!useOverlayButton) {
            return false
        }
        // Stored before the action is handled so that the slop check and getTouchX/getTouchY see
        // this event's position.
        touchEventRawX = event.rawX
        touchEventRawY = event.rawY

        when (action) {
            // A cancelled gesture is released the same way as a lifted finger, so the button never
            // stays scaled up or stuck mid-drag.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                onActionUp()
            }
            MotionEvent.ACTION_DOWN -> {
                onActionDown(event)
            }
            MotionEvent.ACTION_MOVE -> {
                onActionMove(event)
                return true
            }
        }
        return true
    }

    // Sets isLongPressed, which onActionUp needs before a release over the close zone hides the
    // button.
    private fun onLongClick() {
        longPressActionCallback()
        requestVibrate()
        isLongPressed = true
    }

    private fun requestVibrate() {
        // On API 26 and above the result of y0_2.q() is passed to vibrate; older releases use the
        // 35 ms duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (activity.getSystemService(Activity.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(y0_2.q())
        } else {
            (activity.getSystemService(Activity.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(VIBRATOR_DURATION)
        }
    }

    // Animates only while visible, so a hidden button keeps whatever alpha show later gives it.
    private fun applyButtonAlpha(alpha: Float) {
        if (isShow()) {
            floaterView.animate().setDuration(200L).alpha(alpha).start()
        }
    }

    /**
     * After calculating the position of the status bar, get the screen width and height values.
     */
    private fun setScreenSize(callback: (Int, Int) -> Unit) {
        // sectionHeight is computed only for the log line.
        val sectionHeight: Int
        val topPositionSize: Int
        val point = Point()
        // getRealSize returns the full physical display, including the status and navigation bars
        // that are subtracted below.
        activity.windowManager.defaultDisplay.getRealSize(point)

        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        val statusBarHeight = if (id > 0) {
            activity.resources.getDimensionPixelSize(id)
        } else {
            0
        }

        val value = TypedValue()
        activity.theme.resolveAttribute(android.R.attr.windowTranslucentStatus, value, false)
        // A boolean attribute resolved as true carries data -1, so this tests whether the theme
        // draws under a translucent status bar.
        val isTransparentTheme = (value.data == -1)

        // Under a translucent status bar the window starts at the top of the screen, so the
        // button's top limit is pushed below the bar; otherwise window coordinates already start
        // below it.
        if (isTransparentTheme) {
            topPositionSize = statusBarHeight
            sectionHeight = point.y - screenHeight
        } else {
            topPositionSize = 0
            sectionHeight = point.y - screenHeight
        }
        val bottomId = activity.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val bottomPositionSize = if (bottomId > 0) {
            activity.resources.getDimensionPixelSize(bottomId)
        } else {
            0
        }
        // For example, with a real height of 2400, a status bar of 80 and a navigation bar of 130,
        // a translucent theme gives limits 80 to 2270, and an opaque one gives 0 to 2190.
        val useableHeight = if (isTransparentTheme) {
            point.y - bottomPositionSize - 0
        } else {
            point.y - bottomPositionSize - statusBarHeight
        }
        LogTracer.i { "$NAME -> setScreenSize = originHeight : ${point.y} != $screenHeight useableHeight : $useableHeight, bottomPosition : $sectionHeight != $bottomPositionSize topPositionSize : $topPositionSize useTranslateStatusBar: $isTransparentTheme" }
        moveLimitRect.set(0, topPositionSize, screenWidth, useableHeight)
        // Right and bottom shrink by the floater size so the whole button stays on screen; a 1080
        // px wide screen with a 150 px floater allows x up to 930.
        positionLimitRect.set(0, topPositionSize, screenWidth - floaterWidth, useableHeight - floaterHeight)
        // Called synchronously with the width and the metrics height minus the status bar.
        callback(screenWidth, screenHeight - statusBarHeight)
    }

    // Finger movement since the last applied position, in raw pixels.
    private val getTouchX: Float
        get() {
            return touchEventRawX - touchEventX
        }

    private val getTouchY: Float
        get() {
            return touchEventRawY - touchEventY
        }

    // Sets the velocity, a range of one xMargin beyond positionLimitRect on each side and the
    // start at the view's x, then runs; every frame value is clamped to that same range before it
    // is applied.
    private fun startFlingAnimationX(velocity: Float) {
        val fling = j_2(f_2())
        fling.a = velocity
        fling.g = positionLimitRect.left.toFloat() - xMargin
        fling.f = positionLimitRect.right.toFloat() + xMargin
        fling.f(floaterView.x)
        fling.j(FLING_FRICTION)
        fling.d()
        fling.b { _, value, _ ->
            var currentValue = c_2.v0(value)
            // Frames are skipped while a touch holds the velocity tracker, so an animation does
            // not fight the finger.
            if (floaterView.x == currentValue || velocityTracker != null) {
                return@b
            }
            when {
                currentValue < positionLimitRect.left.toFloat() - xMargin -> {
                    currentValue = positionLimitRect.left.toFloat() - xMargin
                }
                currentValue > positionLimitRect.right.toFloat() + xMargin -> {
                    currentValue = positionLimitRect.right.toFloat() + xMargin
                }
            }
            floaterView.x = currentValue
        }
        // When the X fling ends the button is snapped to an edge and its resting position is
        // reported.
        fling.a { animation, canceled, value, velocity ->
            updateDragPosition()
            animationEndCallback()
        }
        fling.h()
    }

    // The vertical fling is mirrored around the start y: each frame places the view at 2 × prevY −
    // value, so with prevY 500 a value of 520 puts the view at 480. startPhysicsAnimation negates
    // the velocity to match, so the button still moves in the finger's direction.
    private fun startFlingAnimationY(velocity: Float) {
        val prevY = floaterView.y
        val fling = j_2(f_2())
        fling.a = velocity
        fling.g = positionLimitRect.top.toFloat() - yMargin
        fling.f = positionLimitRect.bottom.toFloat() + yMargin
        fling.f(prevY)
        fling.j(FLING_FRICTION)
        fling.d()
        fling.b { animation, value, velocity ->
            if (floaterView.y == value || velocityTracker != null) {
                return@b
            }
            // The mirrored value is clamped to one yMargin outside positionLimitRect vertically.
            val currentPrevY = prevY
            var currentValue = currentPrevY - value + currentPrevY
            when {
                currentValue < positionLimitRect.top.toFloat() - yMargin -> {
                    currentValue = positionLimitRect.top.toFloat() - yMargin
                }
                currentValue > positionLimitRect.bottom.toFloat() + yMargin -> {
                    currentValue = positionLimitRect.bottom.toFloat() + yMargin
                }
            }
            floaterView.y = currentValue
        }
        // Unlike the X axis, the Y end reports the position without snapping to an edge.
        fling.a { animation, canceled, value, velocity ->
            animationEndCallback()
        }
        fling.h()
    }

    // Starts from the view's x with the tracker's x velocity, aimed at position, so a release
    // outside the bounds carries the finger's momentum into the return.
    private fun startSpringAnimationX(position: Int) {
        // Falls back to zero velocity when no tracker is held.
        val velocity = velocityTracker?.xVelocity ?: 0f
        val spring = l_2(position.toFloat())
        spring.b = SPRING_DAMPING_RATIO
        spring.c = false
        spring.a = sqrt(SPRING_STIFFNESS.toDouble())
        spring.c = false
        val springAnimation = k_2(f_2())
        springAnimation.a = velocity
        springAnimation.f(floaterView.x)
        springAnimation.l = spring
        springAnimation.d()
        springAnimation.b { _, value, _ ->
            if (floaterView.x == value || velocityTracker != null) {
                return@b
            }
            floaterView.x = value
        }
        springAnimation.a { animation, canceled, value, velocity ->
            updateDragPosition()
            animationEndCallback()
        }
        springAnimation.h()
    }

    // Same setup as the X spring but aimed at the y target with the tracker's y velocity; it
    // stores 0.75 and sqrt(200) on l_2 where the X spring stores SPRING_DAMPING_RATIO and
    // sqrt(SPRING_STIFFNESS).
    private fun startSpringAnimationY(position: Int) {
        val velocity = velocityTracker?.yVelocity ?: 0f
        val spring = l_2(position.toFloat())
        spring.b = 0.75f
        spring.c = false
        spring.a = sqrt(200.toDouble())
        spring.c = false
        val springAnimation = k_2(f_2())
        springAnimation.a = velocity
        springAnimation.f(floaterView.y)
        springAnimation.l = spring
        springAnimation.d()
        springAnimation.b { _, value, velocity ->
            if (floaterView.y == value || velocityTracker != null) {
                return@b
            }

            floaterView.y = value
        }
        springAnimation.a { animation, canceled, value, velocity ->
            animationEndCallback()
        }
        springAnimation.h()
    }

    // Runs only while a velocity tracker exists. On each axis a button still inside the limits
    // keeps moving with a fling, capped at ±maxVelocity, and one already at or past a limit
    // springs back to the clamped target from moveTo.
    private fun startPhysicsAnimation(posX: Int, posY: Int) {
        velocityTracker?.apply {
            var actionX = xVelocity
            var actionY = yVelocity
            var endY = if (floaterView.y < positionLimitRect.bottom.toFloat() && floaterView.y > positionLimitRect.top.toFloat()) {
                true
            } else {
                false
            }
            // The X test is narrowed by xMargin on both sides, so a button within 10% of its width
            // of an edge springs instead of flinging.
            val endX = if (floaterView.x < positionLimitRect.right.toFloat() - xMargin && floaterView.x > positionLimitRect.left.toFloat() + xMargin) {
                true
            } else {
                false
            }
            if (endX) {
                if (actionX < -maxVelocity) {
                    actionX = -maxVelocity
                } else if (actionX > maxVelocity) {
                    actionX = maxVelocity
                }
                this@CashButtonFloaterDragHelper.startFlingAnimationX(actionX)
            } else {
                this@CashButtonFloaterDragHelper.startSpringAnimationX(posX)
            }
            if (endY) {
                if (actionY < -maxVelocity) {
                    actionY = -maxVelocity
                } else if (actionY > maxVelocity) {
                    actionY = maxVelocity
                }
                // Negated because startFlingAnimationY mirrors its values around the start
                // position.
                actionY = -actionY
                this@CashButtonFloaterDragHelper.startFlingAnimationY(actionY)
            } else {
                this@CashButtonFloaterDragHelper.startSpringAnimationY(posY)
            }
        }
    }

    private val screenWidth: Int
        get() = metrics.widthPixels
    private val screenHeight: Int
        get() = metrics.heightPixels

    /**
     * 10% of the floating view width.
     */
    private val xMargin: Int
        get() = (floaterWidth * 0.1).toInt()

    /**
     * 10% of the floating view height.
     */
    private val yMargin: Int
        get() = (floaterHeight * 0.1).toInt()

    // Snaps the button after layout: when its left is within a quarter of its measured width from
    // the left it goes to LEFT_EDGE, when its right side is within that distance of the usable
    // width it goes to RIGHT_EDGE, and otherwise it stays CENTER. For example, with a 100 px
    // button on a 1080 px screen, x 20 snaps left, x 960 snaps right (960 + 100 ≥ 1055) and x 500
    // stays.
    internal fun updateDragPosition() {
        // Metrics can report zero before the display is ready; snapping then would push the button
        // to bogus coordinates.
        if (screenWidth == 0 || screenHeight == 0) {
            LogTracer.i { "$NAME -> updateDragPosition -> screenWidth == 0 || screenHeight == 0" }
            return
        }
        // Posted so the view's measured and laid-out width are available.
        floaterView.post {
            val centerPixel = floaterView.measuredWidth / 4
            dragPosition = when {
                floaterView.x <= centerPixel -> {
                    DragPosition.LEFT_EDGE
                }
                floaterView.x + floaterView.width >= moveLimitRect.right - centerPixel -> {
                    DragPosition.RIGHT_EDGE
                }
                else -> {
                    DragPosition.CENTER
                }
            }
            // Edge positions tuck 10% of the button off-screen: -xMargin on the left and one
            // xMargin past the rightmost allowed x on the right.
            val rightEndX: Float = positionLimitRect.right.toFloat() + xMargin
            val endX: Float = when (dragPosition) {
                DragPosition.LEFT_EDGE -> -xMargin.toFloat()
                DragPosition.RIGHT_EDGE -> rightEndX
                else -> floaterView.x
            }
            // y is only pulled back onto the screen: it is raised to 0 or lowered to
            // positionLimitRect.bottom plus xMargin.
            val endY: Float = when {
                floaterView.y < 0f -> 0f
                floaterView.y > positionLimitRect.bottom.toFloat() + xMargin -> positionLimitRect.bottom.toFloat() + xMargin
                else -> floaterView.y
            }
            LogTracer.i { "$NAME -> updateDragPosition($dragPosition) -> x : ${floaterView.x} -> $endX \\ y : ${floaterView.y} -> $endY" }
            // If the property animation throws, the view jumps straight to the target instead.
            try {
                floaterView.animate()
                    .y(endY).x(endX)
                    .setDuration(ANIMATION_REFRESH_TIME_MILLIS * 10L)
                    .withEndAction { onDragPositionAnimationEnd(rightEndX) }.start()
            } catch (e: Exception) {
                floaterView.x = endX
                floaterView.y = endY
            }
        }
    }

    // Reports the position when the snap ended over the close zone, and snaps again if the button
    // ended past the right target or more than its own width off the left.
    private fun onDragPositionAnimationEnd(position: Float) {
        if (isCloseDropZone()) {
            animationEndCallback()
        }
        when {
            floaterView.x > position -> {
                updateDragPosition()
            }
            floaterView.x < -floaterWidth -> {
                updateDragPosition()
            }
        }
    }

    /**
     * CashButton floating view hide.
     *
     * @param hideCallback floating view hide callback.
     */
    fun hide(hideCallback: () -> Unit = {}) {
        // Cancels a running snap or show animation so it does not overwrite the hide target.
        floaterView.animate().cancel()
        // Edge buttons slide fully off-screen; a centered button stays at its x.
        val endX: Number = when (dragPosition) {
            DragPosition.LEFT_EDGE -> -floaterView.width
            DragPosition.RIGHT_EDGE -> floaterView.width + positionLimitRect.right
            else -> floaterView.x
        }
        // Used as the target scale: edge buttons keep full size while sliding out, and a centered
        // one shrinks to nothing while it fades.
        val alpha: Float = when (dragPosition) {
            DragPosition.LEFT_EDGE -> 1f
            DragPosition.RIGHT_EDGE -> 1f
            else -> 0f
        }
        LogTracer.i { "$NAME -> hide -> x : $floaterViewPrevX x : $endX , y $floaterViewPrevY" }
        // A button that is not visible is left unchanged, and hideCallback is not called.
        if (floaterView.visibility == View.VISIBLE) {
            floaterView.animate()
                .withEndAction { onHideStart(hideCallback) }.scaleY(alpha).scaleX(alpha).alpha(0.0f)
                .x(endX.toFloat()).setDuration(100L)
                .withEndAction { onHideComplete(hideCallback, endX) }.start()
        }
    }

    /**
     * Initialize floating view.
     *
     * @param floaterWidth floating view width size.
     * @param floaterHeight floating view height size.
     */
    fun initialize(floaterWidth: Int, floaterHeight: Int, callback: (Int, Int) -> Unit) {
        // Sizes are stored before setScreenSize because positionLimitRect and the margins are
        // derived from them.
        this.floaterWidth = floaterWidth
        this.floaterHeight = floaterHeight
        // This listener only fires when onDispatchTouchEvent returns false, for example when
        // overlay mode is off; otherwise taps reach actionCallback through onClick.
        floaterView.setOnClickListener(this::onFloaterClick)
        setScreenSize(callback)
    }

    fun isShow(): Boolean {
        return floaterView.visibility == View.VISIBLE
    }

    /**
     * Set floating view position.
     *
     * @param floaterViewPrevX current position x.
     * @param floaterViewPrevY current position y.
     */
    fun setStartPosition(floaterViewPrevX: Float, floaterViewPrevY: Float) {
        // The saved position is applied by the next show.
        LogTracer.i { "$NAME -> setStartPosition -> $floaterViewPrevX, $floaterViewPrevY" }
        this.floaterViewPrevX = floaterViewPrevX
        this.floaterViewPrevY = floaterViewPrevY
    }

    // Snaps the button to an edge once it has appeared, then informs the caller.
    private fun onShowComplete(showCallback: () -> Unit) {
        updateDragPosition()
        showCallback()
    }

    /**
     * CashButton floating view show.
     *
     * @param alpha floating view alpha value.
     * @param showCallback floating view show callback.
     */
    fun show(alpha: Float = 1f, isAnimation: Boolean = true, showCallback: () -> Unit = {}) {
        // Limits are recomputed on every show because the screen may have changed, for example
        // after rotation; the callback runs synchronously, and the post defers the work until the
        // view has been laid out.
        setScreenSize { _, _ ->
        floaterView.post {
            if (isAnimation) {
                LogTracer.i { "$NAME -> show -> x : $floaterViewPrevX y : $floaterViewPrevY ${floaterView.alpha} $isAnimation" }
                if (floaterViewPrevX == -999f) {
                    floaterViewPrevX = floaterView.x
                }
                if (floaterViewPrevY == -999f) {
                    floaterViewPrevY = floaterView.y
                }
                // Restores the saved position before the view becomes visible, so it does not
                // flash at its old spot.
                floaterView.x = floaterViewPrevX
                floaterView.y = floaterViewPrevY
                floaterView.visibility = View.VISIBLE
                try {
                    floaterView.animate().cancel()
                    // Resets the scale because hide may have shrunk the button to zero.
                    floaterView.animate().scaleY(1.0f).scaleX(1.0f).alpha(alpha)
                        .withEndAction { onShowComplete(showCallback) }.setDuration(100L).start()
                } catch (exception: Exception) {
                }
            } else {
                // Without animation the same end state is applied immediately, including the edge
                // snap and the callback.
                floaterView.scaleX = 1.0f
                floaterView.scaleY = 1.0f
                floaterView.alpha = alpha
                floaterView.visibility = View.VISIBLE
                updateDragPosition()
                showCallback()
            }
        }
        }
    }

    fun setButtonAlpha(alpha: Float) {
        // Delayed by 50 ms, so a fade can follow a show that was posted just before it.
        floaterView.postDelayed({ applyButtonAlpha(alpha) }, 50L)
    }

    init {
        // The view starts transparent and ends GONE, so it appears only through show.
        floaterView.alpha = 0f
        floaterView.visibility = View.VISIBLE
        floaterView.setOnTouchListener(this::onFloaterTouch)
        val vc: ViewConfiguration = ViewConfiguration.get(floaterView.context)
        threshold = vc.scaledTouchSlop
        // A tracker exists before the first touch; after each drag release it is recycled and
        // obtained again on the next ACTION_DOWN.
        velocityTracker = VelocityTracker.obtain()
        maxFlingVelocity = vc.scaledMaximumFlingVelocity.toFloat()
        maxVelocity = maxFlingVelocity / MAX_VELOCITY_SCALE_DOWN_VALUE
        floaterView.visibility = View.GONE
        moveLimitRect = Rect()
        positionLimitRect = Rect()
        // Handlers are created last, once all the fields their callbacks read are set.
        animationHandler = PositionHandler(floaterView)
        longClickHandler = LongPressHandler(this)
    }
}
