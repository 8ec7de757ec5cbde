/*
 * Makes a floating button draggable inside a holder view. A touch listener, set up after the
 * holder's first layout, turns raw touches into click, long-press start, drag, drop-on-exit-view
 * and release events for an IFloatingViewCallback. During a drag the button's center follows the
 * finger, and each step checks whether the button overlaps the exit view. On release after a drag,
 * the velocity measured from screen-absolute events drives one fling animation per axis, and each
 * fling ends in a short overshoot animation that docks the button slightly past an edge it has
 * reached. A single finished event is sent only once both axis dockings have ended, and
 * setAllowOverlayButton switches off movement and every callback except click.
 */
package com.zenrovel.sdk.cashbutton.core.common.floating

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AndroidRuntimeException
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator

import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

import androidx.dynamicanimation.animation.FloatValueHolder

import androidx.dynamicanimation.animation.FlingAnimation

import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Holds the gesture state for one button. The code compares hit rects of the holder and exit views
 * directly with the button's x and y, so it treats them as one coordinate space. buttonViewSize,
 * not the view's measured size, drives the center/corner conversion and the edge tests.
 */
@SuppressLint("ClickableViewAccessibility")
internal class FloatingViewHolder(
    private val activity: Activity,
    private val buttonView: View,
    val buttonViewSize: PointF,
    private val holderView: View,
    private val exitView: View,
    private val actionCallback: IFloatingViewCallback
) {
    companion object {
        private const val NAME: String = "FloatingViewHolder"
    }

    /**
     * The activity's class name is part of the tag, so log lines from holders on different screens
     * can be told apart.
     */
    private val TAG: String = "$NAME:${this.activity.javaClass.simpleName}"

    /**
     * ACTION_DOWN sets both fields to the same time, and a pointer down or up sets the second to
     * 1, so a difference between them means another finger joined during this gesture.
     */
    private var actionFirstEventMillis = 0L
    private var actionSecondEventMillis = 0L

    /**
     * Kept so that the next touch can cancel a fling or docking still running before a new gesture
     * starts.
     */
    private var animationFlingX: FlingAnimation? = null
    private var animationFlingY: FlingAnimation? = null
    private var animationDockingX: ObjectAnimator? = null
    private var animationDockingY: ObjectAnimator? = null

    /**
     * Friction shared by both fling axes; a higher value stops the fling sooner.
     */
    private val flingFriction = 1.7f
    /**
     * Fraction of the button's size by which a docked button sits past the holder's edge, e.g.
     * 0.07 × 100 px = 7 px.
     */
    private val dockingBasePercent = 0.07f

    /**
     * Hit rects are in parent coordinates. rectStickHolder is the holder inset by 12% horizontally
     * and 6% vertically, and a button reaching outside it docks to that edge.
     */
    private val rectViewExit = Rect()
    private val rectViewHolder = Rect()
    private val rectStickHolder = Rect()

    /**
     * Center of the button as the finger has dragged it; animations move the view without updating
     * this field.
     */
    private var currentViewPosition: PointF = PointF()

    /**
     * Button center and raw touch point captured at ACTION_DOWN; each move is applied as an offset
     * from these.
     */
    private var originalViewPosition: PointF = PointF()
    private val originalTouchPosition: PointF = PointF()

    /**
     * isActionStart means a long press fired or the slop was crossed; isActionMoving means a drag
     * has begun; isActionIntersects means the button currently overlaps the exit view.
     */
    private var isActionStart: Boolean = false
    private var isActionMoving: Boolean = false
    private var isActionIntersects: Boolean = false

    /**
     * One tracker serves every gesture and is cleared when a drag begins.
     */
    private val velocityTracker: VelocityTracker = VelocityTracker.obtain()
    /**
     * Cap on the fling start speed, one eighth of the platform's maximum fling velocity.
     */
    private val velocityMax: Float = ViewConfiguration.get(activity).scaledMaximumFlingVelocity / 8.0f
    private val scaledTouchSlop = ViewConfiguration.get(this.activity).scaledTouchSlop

    /**
     * When false, the button is neither moved nor flung, and only the click callback is delivered.
     */
    private var useOverlayButton: Boolean = true
    /**
     * Holding the button for 350 ms without crossing the slop makes the runnable below mark the
     * action started and send the start event.
     */
    private val onActionStartTimeTick = 350L
    private val onActionStartExecuteHandler = Handler(Looper.getMainLooper())
    private val onActionStartExecuteRunnable = Runnable {
        this.isActionStart = true
        this.sendActionStart(this.currentViewPosition)
    }

    /**
     * Posting to the holder defers setup until after layout, so measured sizes and hit rects hold
     * real values. The holder and stick rects are captured once here and are not refreshed on
     * later layout changes; only the exit rect is re-read during drags.
     */
    init {
        this.holderView.post {
            val paddingHorizontal = (0.12f)
            val paddingVertical = (0.06f)
            // Example: a holder of 1080 × 1920 gives a stick rect of left 129, top 115, right 950,
            // bottom 1804, since each product is truncated by toInt.
            val stickLeft = (paddingHorizontal * this.holderView.measuredWidth).toInt()
            val stickTop = (paddingVertical * this.holderView.measuredHeight).toInt()
            val stickRight = (this.holderView.measuredWidth - (paddingHorizontal * this.holderView.measuredWidth)).toInt()
            val stickBottom = (this.holderView.measuredHeight - (paddingVertical * this.holderView.measuredHeight)).toInt()
            this.rectStickHolder.set(stickLeft, stickTop, stickRight, stickBottom)
            this.exitView.getHitRect(this.rectViewExit)
            this.holderView.getHitRect(this.rectViewHolder)
            // Every event first cancels any fling and then any docking left from an earlier
            // gesture, so the button stops where it is before the new gesture is handled.
            this.buttonView.setOnTouchListener { view, motionEvent ->
                // action cancel 용
                this.animationFlingX?.let { animation ->
                    if (animation.isRunning) {
                        // DynamicAnimation may be canceled only on the main thread, so this throws
                        // instead of canceling from another looper.
                        if (Looper.myLooper() !== Looper.getMainLooper()) {
                            throw AndroidRuntimeException("Animations may only be canceled on the main thread")
                        }
                        if (animation.isRunning) {
                            animation.cancel()
                        }
                    }
                }
                this.animationFlingY?.let { animation ->
                    if (animation.isRunning) {
                        if (Looper.myLooper() !== Looper.getMainLooper()) {
                            throw AndroidRuntimeException("Animations may only be canceled on the main thread")
                        }
                        if (animation.isRunning) {
                            animation.cancel()
                        }
                    }
                }
                this.animationDockingX?.let { animation ->
                    if (animation.isRunning) {
                        animation.cancel()
                    }
                }
                this.animationDockingY?.let { animation ->
                    if (animation.isRunning) {
                        animation.cancel()
                    }
                }
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    this.actionFirstEventMillis = System.currentTimeMillis()
                    this.actionSecondEventMillis = this.actionFirstEventMillis
                }
                if (motionEvent.action == MotionEvent.ACTION_POINTER_DOWN || motionEvent.action == MotionEvent.ACTION_POINTER_UP) {
                    // multi-touch
                    this.actionSecondEventMillis = 1
                }
                // When another finger joins mid-drag, the drag is closed here. isActionMoving is
                // cleared first, so this call to motionEventActionUp reports a drop enter or a
                // release but starts no fling.
                if (this.actionFirstEventMillis != this.actionSecondEventMillis && this.isActionMoving) {
                    // 드래그 중 멀티-터치 발생
                    this.isActionMoving = false
                    this.motionEventActionUp(motionEvent)
                }
                // Returning false for other actions leaves them unconsumed.
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> motionEventActionDown(motionEvent)
                    MotionEvent.ACTION_MOVE -> motionEventActionMove(motionEvent)
                    MotionEvent.ACTION_UP -> motionEventActionUp(motionEvent)
                    MotionEvent.ACTION_CANCEL -> {
                        this.onActionStartExecuteHandler.removeCallbacks(this.onActionStartExecuteRunnable)
                        // A cancel before the action started ends quietly with no click. After a
                        // start it is handled like an up, so a release or drop is still reported.
                        if (this.isActionStart) motionEventActionUp(motionEvent) else true
                    }
                    else -> false
                }
            }
        }
    }

    /**
     * Works on a copy shifted to raw screen coordinates. The button moves under the finger, so its
     * local coordinates would barely change, while the raw ones carry the real motion. Here the
     * velocity is only an interim value in pixels per 500 ms.
     */
    private fun addMovement(motionEvent: MotionEvent) {
        if (this.useOverlayButton) {
            // 스크린 절대 좌표로 변환하기
            val movementEvent = MotionEvent.obtain(motionEvent)
            val absoluteOffsetX = movementEvent.rawX - movementEvent.x
            val absoluteOffsetY = movementEvent.rawY - movementEvent.y
            movementEvent.offsetLocation(absoluteOffsetX, absoluteOffsetY)
            this.computeCurrentVelocity(movementEvent, 500, 10000.0f)
        }
    }

    /**
     * Flings along X between the holder's left edge and its right edge minus the button's width,
     * starting from the current x. The tracker's x velocity is clamped to ±velocityMax, e.g. a cap
     * of 1000 turns -2500 into -1000. If the button already lies outside those bounds, no fling
     * runs and docking starts at once. Either way dockingX runs next.
     */
    private fun animateFlingX(releasePosition: PointF) {
        val minX = this.rectViewHolder.left.toFloat()
        val maxX = this.rectViewHolder.right.toFloat() - this.buttonView.width
        val viewX = this.buttonView.x
        if (minX <= viewX && viewX <= maxX) {
            val flingAnimation = FlingAnimation(FloatValueHolder()).apply {
                // 속도 설정하기
                setStartVelocity(max(Math.min(this@FloatingViewHolder.velocityTracker.xVelocity, this@FloatingViewHolder.velocityMax), -this@FloatingViewHolder.velocityMax))
                // 좌표 설정하기
                setMinValue(minX)
                setMaxValue(maxX)
                setStartValue(viewX)
                setFriction(this@FloatingViewHolder.flingFriction)
                // ----------------------------------------------------------------------------------------------------
                // Update Event
                // ----------------------------------------------------------------------------------------------------
                addUpdateListener { _, value, _ ->
                    this@FloatingViewHolder.buttonView.x = value.roundToInt().toFloat()
                }
                // ----------------------------------------------------------------------------------------------------
                // Finish Event
                // ----------------------------------------------------------------------------------------------------
                addEndListener { _, _, _, _ ->
                    this@FloatingViewHolder.dockingX(releasePosition = PointF(this@FloatingViewHolder.buttonView.x, releasePosition.y))
                }
            }
            this.animationFlingX = flingAnimation
            flingAnimation.start()
        } else {
            this.dockingX(releasePosition = PointF(this.buttonView.x, releasePosition.y))
        }
    }

    /**
     * Mirrors animateFlingX for the vertical axis and ends in dockingY. The two axes run
     * independently and may finish at different times.
     */
    private fun animateFlingY(releasePosition: PointF) {
        val minY = this.rectViewHolder.top.toFloat()
        val maxY = this.rectViewHolder.bottom.toFloat() - this.buttonView.height
        val viewY = this.buttonView.y
        if (minY <= viewY && viewY <= maxY) {
            val flingAnimation = FlingAnimation(FloatValueHolder()).apply {
                // 속도 설정하기
                setStartVelocity(max(Math.min(this@FloatingViewHolder.velocityTracker.yVelocity, this@FloatingViewHolder.velocityMax), -this@FloatingViewHolder.velocityMax))
                // 좌표 설정하기
                setMinValue(minY)
                setMaxValue(maxY)
                setStartValue(viewY)
                setFriction(this@FloatingViewHolder.flingFriction)
                // ----------------------------------------------------------------------------------------------------
                // Update Event
                // ----------------------------------------------------------------------------------------------------
                addUpdateListener { _, value, _ ->
                    this@FloatingViewHolder.buttonView.y = value.roundToInt().toFloat()
                }
                // ----------------------------------------------------------------------------------------------------
                // Finish Event
                // ----------------------------------------------------------------------------------------------------
                addEndListener { _, _, _, _ ->
                    this@FloatingViewHolder.dockingY(releasePosition = PointF(releasePosition.x, this@FloatingViewHolder.buttonView.y))
                }
            }
            this.animationFlingY = flingAnimation
            flingAnimation.start()
        } else {
            this.dockingY(releasePosition = PointF(releasePosition.x, this.buttonView.y))
        }
    }

    /**
     * Adds the optional event to the tracker and recomputes velocity in pixels per units
     * milliseconds. Without maxVelocity, the tracker's own default cap applies. Nothing happens
     * while the overlay button is disabled.
     */
    private fun computeCurrentVelocity(motionEvent: MotionEvent? = null, units: Int, maxVelocity: Float? = null) {
        if (this.useOverlayButton) {
            motionEvent?.let {
                this.velocityTracker.addMovement(it)
            }
            maxVelocity?.let {
                this.velocityTracker.computeCurrentVelocity(units, it)
            } ?: this.velocityTracker.computeCurrentVelocity(units)
        }
    }

    /**
     * The first flag marks X docking done and the second marks Y. The setter stores the new pair
     * before reading the property back, so the check sees both new flags. Once both are true it
     * sends actionFinished with the button's top-left and resets to (false, false) for the next
     * release; e.g. (true, false) followed by copy(second = true) fires it. Assigning an equal
     * pair does nothing.
     */
    private var dockingCompleted: Pair<Boolean, Boolean> = Pair(first = false, second = false)
        set(value) {
            if (field != value) {
                field = value
                if (value.first && this.dockingCompleted.second) {
                    this.sendActionFinished(PointF(this.buttonView.x, this.buttonView.y))
                    field = Pair(first = false, second = false)
                }
            }
        }

    /**
     * Animates only x toward the docked x, which is chosen from the button's current position,
     * over 250 ms. The overshoot makes it pass the target slightly and settle back. When it ends,
     * the X flag is set.
     */
    private fun dockingX(releasePosition: PointF) {
        val dockingPosition = this.makeDockedPosition(releasePosition)
        this.animationDockingX = ObjectAnimator.ofFloat(this.buttonView, "x", dockingPosition.x).apply {
            duration = 250
            interpolator = OvershootInterpolator()
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    dockingCompleted = dockingCompleted.copy(first = true)
                }
            })
            start()
        }
    }

    /**
     * Mirrors dockingX for y and sets the Y flag when it ends.
     */
    private fun dockingY(releasePosition: PointF) {
        val dockingPosition = this.makeDockedPosition(releasePosition)
        this.animationDockingY = ObjectAnimator.ofFloat(this.buttonView, "y", dockingPosition.y).apply {
            duration = 250
            interpolator = OvershootInterpolator()
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    dockingCompleted = dockingCompleted.copy(second = true)
                }
            })
            start()
        }
    }

    /**
     * Picks each axis's target from the stick modes. START or TOP places the button 7% of its size
     * past the near edge, END or BOTTOM places it the same amount past the far edge, and NONE
     * keeps the release coordinate. Example: a holder 1080 wide and a button 100 wide give -7 for
     * START and 7 + 980 = 987 for END.
     */
    private fun makeDockedPosition(releasePosition: PointF): PointF {
        val x = when (this.makeStickHorizontalMode()) {
            StickHorizontalMode.START -> -(this.dockingBasePercent * this.buttonView.width)
            StickHorizontalMode.END -> (this.dockingBasePercent * this.buttonView.width) + (this.holderView.width - this.buttonView.width)
            else -> releasePosition.x
        }
        val y = when (this.makeStickVerticalMode()) {
            StickVerticalMode.TOP -> -(this.dockingBasePercent * this.buttonView.height)
            StickVerticalMode.BOTTOM -> (this.dockingBasePercent * this.buttonView.height) + (this.holderView.height - this.buttonView.height)
            else -> releasePosition.y
        }
        return PointF(x, y)
    }

    /**
     * Horizontal edge of rectStickHolder, if any, that the button has reached.
     */
    enum class StickHorizontalMode {
        NONE,
        START,
        END
    }
    /**
     * START is tested first, so a button reaching both inset edges docks to the start. Example
     * with a stick left of 129, a right of 950 and a width of 100: x 120 gives START, x 860 gives
     * END because 960 ≥ 950, and x 500 gives NONE.
     */
    private fun makeStickHorizontalMode(): StickHorizontalMode {
        return when {
            this.rectStickHolder.left >= this.buttonView.x -> StickHorizontalMode.START
            this.rectStickHolder.right <= (this.buttonView.x + this.buttonViewSize.x) -> StickHorizontalMode.END
            else -> StickHorizontalMode.NONE
        }
    }

    /**
     * Vertical edge of rectStickHolder, if any, that the button has reached.
     */
    enum class StickVerticalMode {
        NONE,
        TOP,
        BOTTOM
    }

    /**
     * TOP is tested before BOTTOM, with the same comparisons as the horizontal case, using y and
     * buttonViewSize.y.
     */
    private fun makeStickVerticalMode(): StickVerticalMode {
        return when {
            this.rectStickHolder.top >= this.buttonView.y -> StickVerticalMode.TOP
            this.rectStickHolder.bottom <= (this.buttonView.y + this.buttonViewSize.y) -> StickVerticalMode.BOTTOM
            else -> StickVerticalMode.NONE
        }
    }

    /**
     * Resets the flags, records the button's center and the raw touch point, and schedules the
     * long-press runnable. Returning true keeps the later events of this gesture coming.
     */
    private fun motionEventActionDown(motionEvent: MotionEvent): Boolean {
        this.isActionStart = false
        this.isActionMoving = false
        this.isActionIntersects = false
        // offset
        this.originalViewPosition = this.convertCornerToCenter(PointF(this.buttonView.x, this.buttonView.y))
        this.currentViewPosition = PointF(this.originalViewPosition.x, this.originalViewPosition.y)
        this.originalTouchPosition.set(motionEvent.rawX, motionEvent.rawY)
        this.onActionStartExecuteHandler.postDelayed(onActionStartExecuteRunnable, this.onActionStartTimeTick)
        return true
    }

    private fun motionEventActionMove(motionEvent: MotionEvent): Boolean {
        val offsetX: Float = motionEvent.rawX - this.originalTouchPosition.x
        val offsetY: Float = motionEvent.rawY - this.originalTouchPosition.y
        // Until the action has started, a move counts only once either axis offset reaches the
        // slop. It then drops the long-press timer and sends start at the center recorded at down.
        // Smaller moves are consumed and ignored.
        if (this.isActionStart.not()) {
            if (abs(offsetX) >= this.scaledTouchSlop || abs(offsetY) >= this.scaledTouchSlop) {
                this.onActionStartExecuteHandler.removeCallbacks(this.onActionStartExecuteRunnable)
                this.sendActionStart(position = this.currentViewPosition)
                this.isActionStart = true
            } else {
                return true
            }
        }
        this.currentViewPosition = PointF(this.originalViewPosition.x + offsetX, this.originalViewPosition.y + offsetY)
        // This second test uses distance, not single axes. With a slop of 8, an offset of (8, 0)
        // passes because 8 is not less than 8, but after a long-press start an offset of (5, 5) is
        // ignored because 7.07 < 8.
        if (this.isTouchWithinSlopOfOriginalTouch(offsetX, offsetY)) {
            return true
        }
        // The first move past the slop only marks the drag as begun, drops stale velocity and
        // sends the move event. The button itself moves from the next event onward.
        if (this.isActionMoving) {
            // Floating 화면 이동하기
            this.addMovement(motionEvent)
            this.moveFloatingButton(this.currentViewPosition)
        } else {
            this.isActionMoving = true
            // move start velocity reset
            this.velocityTracker.clear()
            this.addMovement(motionEvent)
            this.sendActionMove(position = this.currentViewPosition)
        }
        return true
    }

    /**
     * The cases are tested in order. Over the exit view, it sends drop enter with no fling. After
     * a drag, it sends release and then flings and docks. After a start without a drag, it sends
     * release only and the button stays. Otherwise the touch was a tap, so it cancels the pending
     * long press and sends click.
     */
    private fun motionEventActionUp(motionEvent: MotionEvent): Boolean {
        when {
            this.isActionIntersects -> this.sendActionDropEnter()
            this.isActionMoving -> {
                // finish velocity setting (1초 동안의 평균 속도)
                this.computeCurrentVelocity(null, 1000)
                this.sendActionRelease(position = this.currentViewPosition)
                this.returnPosition(position = this.currentViewPosition)
            }
            this.isActionStart -> {
                this.sendActionRelease(position = this.currentViewPosition)
            }
            else -> {
                this.onActionStartExecuteHandler.removeCallbacks(this.onActionStartExecuteRunnable)
                this.sendActionClick()
            }
        }
        return true
    }

    /**
     * Turns the dragged center into a top-left and places the button on the next frame, then tests
     * its new rect against a freshly read exit rect. Drop over and drop exit are sent only when
     * the overlap state changes, so each crossing fires once.
     */
    private fun moveFloatingButton(position: PointF) {
        if (this.useOverlayButton) {
            val convertPosition = convertCenterToCorner(position)
            val movePosition = Rect(
                convertPosition.x.toInt(),
                convertPosition.y.toInt(),
                (convertPosition.x + this.buttonView.width).toInt(),
                (convertPosition.y + this.buttonView.height).toInt()
            )
            this.buttonView.post {
                this.buttonView.x = movePosition.left.toFloat()
                this.buttonView.y = movePosition.top.toFloat()
                this.exitView.getHitRect(this.rectViewExit)
                if (Rect.intersects(this.rectViewExit, movePosition)) {
                    if (this.isActionIntersects.not()) {
                        this.isActionIntersects = true
                        this.sendActionDropOver()
                    }
                } else {
                    if (this.isActionIntersects) {
                        this.isActionIntersects = false
                        this.sendActionDropExit()
                    }
                }
            }
        }
    }

    /**
     * Starts both axis flings. Each ends in its own docking, and dockingCompleted merges them into
     * one finished event.
     */
    private fun returnPosition(position: PointF) {
        if (this.useOverlayButton) {
            this.animateFlingX(position)
            this.animateFlingY(position)
        }
    }

    /**
     * Unlike every other sender here, click is delivered even while the overlay button is
     * disabled.
     */
    private fun sendActionClick() {
        LogTracer.i { "$TAG -> sendActionClick" }
        this.actionCallback.actionClick()
    }

    /**
     * This and each sender below log and forward to the callback only while the overlay button is
     * allowed.
     */
    private fun sendActionDropEnter() {
        if (this.useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionDropEnter" }
            this.actionCallback.actionDropEnter()
        }
    }

    private fun sendActionDropExit() {
        if (this.useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionDropExit" }
            this.actionCallback.actionDropExit()
        }
    }

    private fun sendActionDropOver() {
        if (this.useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionDropOver" }
            this.actionCallback.actionDropOver()
        }
    }

    private fun sendActionFinished(position: PointF) {
        if (this.useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionFinished -> $position" }
            this.actionCallback.actionFinished(position)
        }
    }

    private fun sendActionMove(position: PointF) {
        if (this.useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionMove -> $position" }
            this.actionCallback.actionMove(position)
        }
    }

    private fun sendActionRelease(position: PointF) {
        if (this.useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionRelease -> $position" }
            this.actionCallback.actionRelease(position)
        }
    }

    private fun sendActionStart(position: PointF) {
        if (this.useOverlayButton) {
            LogTracer.i { "$TAG -> sendActionStart -> $position" }
            this.actionCallback.actionStart(position)
        }
    }

    private fun setButtonPosition(position: PointF) {
        // A coordinate of -999 on either axis leaves the button where it is.
        if (position.x == -999f) return
        if (position.y == -999f) return
        this.holderView.post {
            val deviceWidth = this.holderView.measuredWidth
            val deviceHeight = this.holderView.measuredHeight
            LogTracer.i {
                """
                $TAG -> setButtonPosition { 
                    deviceWidth: $deviceWidth,
                    deviceHeight: $deviceHeight,
                    buttonViewSize: $buttonViewSize,
                    position: $position
                }
                """.trimIndent()
            }
            // Clamps x into the holder. With a width of 1080 and a button 100 wide, 30 gives 0,
            // 1050 gives 980 and 500 stays 500; y follows the same rule with the height.
            val newX = when {
                position.x < (this.buttonViewSize.x / 2) -> {
                    0f
                }
                (position.x + (this.buttonViewSize.x / 2)) > deviceWidth -> {
                    (deviceWidth - this.buttonViewSize.x)
                }
                else -> position.x
            }
            val newY = when {
                position.y < (this.buttonViewSize.y / 2) -> {
                    0f
                }
                (position.y + (this.buttonViewSize.y / 2)) > deviceHeight -> {
                    (deviceHeight - this.buttonViewSize.y).toFloat()
                }
                else -> position.y
            }
            this.buttonView.x = newX
            this.buttonView.y = newY
            LogTracer.i {
                """
                $TAG -> setButtonPosition { 
                newX: $newX,
                newY: $newY,
                }
                """.trimIndent()
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////
    //
    // Public Methods
    //
    /////////////////////////////////////////////////////////////////////////////
    fun hide(hideCallback: () -> Unit = {}) {
        // An invisible or gone button skips the animation and runs the callback at once. Otherwise
        // the button shrinks and fades over 100 ms, then becomes GONE before the callback runs.
        if (this.buttonView.visibility != View.VISIBLE) {
            hideCallback.invoke()
            return
        }
        this.buttonView.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(100L)
            .withEndAction {
                this.buttonView.visibility = View.GONE
                hideCallback.invoke()
            }
            .start()
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    val isShow: Boolean
        get() {
            return (this.buttonView.visibility == View.VISIBLE)
        }

    /**
     * The work is posted to the holder so it runs after layout. A given position first makes the
     * button visible at alpha 0 and calls setButtonPosition, which posts again, so the move lands
     * after this block. The animated path restores scale 1, undoing hide's zero scale, and fades
     * to alpha over 125 ms. runCatching swallows a failure in starting the animation, and
     * showCallback may then never run.
     */
    fun show(alpha: Float = 1.0f, position: PointF? = null, animated: Boolean = true, showCallback: () -> Unit = {}) {
        this.holderView.post {
            position?.let {
                this.buttonView.alpha = 0f
                this.buttonView.visibility = View.VISIBLE
                this.setButtonPosition(position = it)
            }
            if (animated) {
                this.buttonView.visibility = View.VISIBLE
                runCatching {
                    this.buttonView.animate().alpha(alpha).scaleX(1f).scaleY(1f).setDuration(125L).withEndAction {
                        showCallback.invoke()
                    }.start()
                }
            } else {
                this.buttonView.scaleX = 1f
                this.buttonView.scaleY = 1f
                this.buttonView.alpha = alpha
                this.buttonView.visibility = View.VISIBLE
                showCallback()
            }
        }
    }

    /**
     * True when the offset from the down point lies strictly inside a circle whose radius is the
     * touch slop.
     */
    @Suppress("SameParameterValue")
    private fun isTouchWithinSlopOfOriginalTouch(offsetX: Float, offsetY: Float): Boolean {
        return sqrt(offsetX.toDouble().pow(2.0) + offsetY.toDouble().pow(2.0)) < this.scaledTouchSlop
    }

    /**
     * Uses half of buttonViewSize, e.g. a center of (550, 800) with a size of 100 × 100 gives
     * (500, 750).
     */
    private fun convertCenterToCorner(centerPosition: PointF): PointF {
        return PointF(
            centerPosition.x - (this.buttonViewSize.x / 2),
            centerPosition.y - (this.buttonViewSize.y / 2)
        )
    }

    /**
     * Inverse of convertCenterToCorner, e.g. a corner of (500, 750) gives (550, 800) for a 100 ×
     * 100 button.
     */
    private fun convertCornerToCenter(cornerPosition: PointF): PointF {
        return PointF(
            cornerPosition.x + (this.buttonViewSize.x / 2),
            cornerPosition.y + (this.buttonViewSize.y / 2)
        )
    }

    /**
     * Takes effect at once, including for a gesture already in progress.
     */
    fun setAllowOverlayButton(use: Boolean) {
        this.useOverlayButton = use
    }

    /**
     * Waits 50 ms, then fades over 200 ms only if the button is still VISIBLE; a hidden button
     * keeps its alpha.
     */
    fun setButtonAlpha(alpha: Float) {
        this.buttonView.postDelayed({
            if (this.isShow) {
                this.buttonView.animate().setDuration(200L).alpha(alpha).start()
            }
        }, 50L)
    }
}
