/*
 * Turns touches on a floating button into drag, fling, edge-docking, drop-zone and tap events for
 * an IFloatingViewCallback. Construction posts a setup task that records the stick, drop-zone and
 * layout rectangles once the layout is measured, and only then attaches the touch listener, so no
 * gesture is handled before the bounds exist. A press waits for the touch slop or a 350 ms hold
 * before reporting actionStart, then moves the button with the finger. On release it either drops
 * on the zone, or flings each axis on its own and docks it with an overshoot animation.
 * actionFinished is reported once both axes have docked. The companion functions are the entry
 * points back into this private state.
 */
package com.zenrovel.pointhome.button

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PointF
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.OvershootInterpolator
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import com.zenrovel.pointhome.core.utils.LogTracer
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Moves the floating button over its layout: drag, fling and dock to the nearest edge, drop on the
 * drop zone, tap. The touch listener, the posted tasks and the animation listeners are the
 * dispatcher classes of this package (ButtonTouchDispatcher kind 1, FloatingViewHolderRunnable,
 * FloatingViewHolderUpdateListener, FloatingViewHolderEndListener): kind 0 is the x axis / layout
 * setup, kind 1 the y axis / long-press start.
 */
@SuppressLint("ClickableViewAccessibility")
internal class FloatingViewHolder(
    private val activity: Activity,
    private val buttonView: View,
    private val buttonSize: PointF,
    private val floatingButtonLayout: View,
    private val dropZoneView: View,
    private val floatingViewCallback: IFloatingViewCallback
) {
    companion object {
        private const val NAME: String = "FloatingViewHolder"

        /** Posted once the layout is measured: captures the bounds and starts listening to touches. */
        @JvmStatic
        fun runPrimaryTask(holder: FloatingViewHolder) = holder.setupHolderBounds()

        /** Holding still for a while starts the action without any movement. */
        @JvmStatic
        fun runSecondaryTask(holder: FloatingViewHolder) {
            // Set before sending, so a later move skips the slop check and the up reports a
            // release instead of a tap; the position sent is the center recorded at ACTION_DOWN.
            holder.isActionStart = true
            holder.sendActionStart(holder.currentViewPosition)
        }

        /**
         * The view argument is not used, since the holder already owns its button.
         */
        @JvmStatic
        fun handleTouch(holder: FloatingViewHolder, view: View, motionEvent: MotionEvent): Boolean =
            holder.onButtonTouch(motionEvent)

        /**
         * Fling frames for the x axis; rounding keeps the button on whole pixels, e.g. 123.6
         * becomes 124.0.
         */
        @JvmStatic
        fun onPrimaryAnimationUpdate(holder: FloatingViewHolder, animation: DynamicAnimation<*>, value: Float, velocity: Float) {
            holder.buttonView.x = value.roundToInt().toFloat()
        }

        /**
         * Y-axis counterpart of the x frame handler, with the same rounding.
         */
        @JvmStatic
        fun onSecondaryAnimationUpdate(holder: FloatingViewHolder, animation: DynamicAnimation<*>, value: Float, velocity: Float) {
            holder.buttonView.y = value.roundToInt().toFloat()
        }

        /**
         * Runs whenever the x fling stops, whether at rest, at a bound or by cancel, because
         * canceled is not checked; docking starts from wherever the fling left the button.
         */
        @JvmStatic
        fun onPrimaryAnimationEnd(holder: FloatingViewHolder, releasePosition: PointF, animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            holder.dockingX(PointF(holder.buttonView.x, releasePosition.y))
        }

        /**
         * Y-axis counterpart; makeDockedPosition's y depends only on buttonView.y, so the x passed
         * along does not matter here.
         */
        @JvmStatic
        fun onSecondaryAnimationEnd(holder: FloatingViewHolder, releasePosition: PointF, animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            holder.dockingY(PointF(releasePosition.x, holder.buttonView.y))
        }
    }

    /**
     * Log prefix that includes the hosting activity's class name, so logs from buttons in
     * different activities can be told apart.
     */
    private val tag: String = "$NAME:${activity.javaClass.simpleName}"

    // Equal after ACTION_DOWN; a second finger changes the second one.
    private var actionFirstEventMillis = 0L
    /**
     * Any pointer down or up sets this to 1, which differs from any clock reading, so the two stay
     * unequal until the next ACTION_DOWN.
     */
    private var actionSecondEventMillis = 0L

    // Set when a second finger ends a drag; the rest of that gesture is ignored.
    private var isGestureEnded = false

    /**
     * Kept so that the next touch can cancel a fling or docking that is still running.
     */
    private var animationFlingX: FlingAnimation? = null
    private var animationFlingY: FlingAnimation? = null
    private var animationDockingX: ObjectAnimator? = null
    private var animationDockingY: ObjectAnimator? = null

    /**
     * Friction for both fling axes; a higher value stops the fling sooner.
     */
    private val flingFriction = 1.7f
    /**
     * Applied to the button's size: 0.07 of a 200 px button is 14 px.
     */
    private val dockingBasePercent = 0.07f

    /**
     * Drop-zone bounds in its parent's coordinates, read again on every move before the overlap
     * test.
     */
    private val rectViewExit = Rect()
    /**
     * The layout's hit rect; its edges bound both flings.
     */
    private val rectViewHolder = Rect()
    /**
     * Inner rectangle whose edges decide whether a released button docks to a side.
     */
    private val rectStickHolder = Rect()

    // Positions of the button's center.
    private var currentViewPosition: PointF = PointF()
    /**
     * Center at ACTION_DOWN; finger offsets are added to it during the drag.
     */
    private var originalViewPosition: PointF = PointF()
    /**
     * Raw screen point of ACTION_DOWN, so offsets do not change as the button moves under the
     * finger.
     */
    private val originalTouchPosition: PointF = PointF()

    /**
     * True once actionStart has been sent for this gesture, either by passing the slop or by the
     * hold timer.
     */
    private var isActionStart: Boolean = false
    /**
     * True from the first move beyond the slop; only then do moves drag the button and does the
     * release fling it.
     */
    private var isActionMoving: Boolean = false
    /**
     * True while the dragged button overlaps the drop zone; the up event consumes it and clears
     * it.
     */
    private var isActionIntersects: Boolean = false

    /**
     * Obtained once and reused; it is cleared at the start of each drag.
     */
    private val velocityTracker: VelocityTracker = VelocityTracker.obtain()
    /**
     * Cap on the fling's start speed, an eighth of the system maximum: 8000 px/s gives a cap of
     * ±1000 px/s.
     */
    private val velocityMax: Float = ViewConfiguration.get(activity).scaledMaximumFlingVelocity / 8.0f
    /**
     * Distance in pixels the finger must travel before a press becomes a drag.
     */
    private val scaledTouchSlop = ViewConfiguration.get(activity).scaledTouchSlop

    /**
     * Hold time in ms before a press without movement reports actionStart.
     */
    private val onActionStartTimeTick = 350L
    private val onActionStartExecuteHandler = Handler(Looper.getMainLooper())
    /**
     * A single instance, so that removeCallbacks can find the posted hold task.
     */
    private val onActionStartExecuteRunnable = FloatingViewHolderRunnable(this, 1)

    init {
        // Posted so setup runs after the layout has been measured; no touch listener exists until
        // then.
        floatingButtonLayout.post(FloatingViewHolderRunnable(this, 0))
    }

    private fun setupHolderBounds() {
        // The stick rect is the layout inset by 12% horizontally and 6% vertically.
        val width = floatingButtonLayout.measuredWidth
        val height = floatingButtonLayout.measuredHeight
        // Example: a 1000 x 2000 layout gives a stick rect of (120, 120, 880, 1880).
        rectStickHolder.set((0.12f * width).toInt(), (0.06f * height).toInt(), (width - 0.12f * width).toInt(), (height - 0.06f * height).toInt())
        // Both hit rects are in the parent's coordinates.
        dropZoneView.getHitRect(rectViewExit)
        floatingButtonLayout.getHitRect(rectViewHolder)
        // Attached last, so touches only arrive once all three rectangles are set.
        buttonView.setOnTouchListener(ButtonTouchDispatcher(this, 1))
    }

    /**
     * Handles one touch event: it stops running motion, tracks extra fingers, then hands down,
     * move and up to their handlers; the return value tells the view whether the event was
     * consumed.
     */
    private fun onButtonTouch(motionEvent: MotionEvent): Boolean {
        // After a second finger has ended a drag, every event until the next ACTION_DOWN is
        // swallowed, so no further move or up is processed for that gesture.
        if (isGestureEnded && motionEvent.actionMasked != MotionEvent.ACTION_DOWN) {
            return true
        }
        // A new touch first stops any running fling or docking.
        animationFlingX?.takeIf { it.isRunning }?.cancel()
        animationFlingY?.takeIf { it.isRunning }?.cancel()
        // Dockings are checked after flings because a cancelled fling's end listener starts a
        // docking, which these lines then stop.
        animationDockingX?.takeIf { it.isRunning }?.cancel()
        animationDockingY?.takeIf { it.isRunning }?.cancel()
        when (motionEvent.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Both stamps get the same value, which marks a single-finger gesture.
                actionFirstEventMillis = System.currentTimeMillis()
                actionSecondEventMillis = actionFirstEventMillis
                isGestureEnded = false
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> actionSecondEventMillis = 1
        }
        // A second finger during a drag ends the drag as if the finger had lifted.
        if (actionFirstEventMillis != actionSecondEventMillis && isActionMoving) {
            // Goes through the normal up path, so the button flings and docks from where it is.
            motionEventActionUp()
            isActionMoving = false
            isGestureEnded = true
            return true
        }
        // Matches the unmasked action, so pointer events and ACTION_CANCEL return false here
        // without releasing anything.
        return when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> motionEventActionDown(motionEvent)
            MotionEvent.ACTION_MOVE -> motionEventActionMove(motionEvent)
            MotionEvent.ACTION_UP -> motionEventActionUp()
            else -> false
        }
    }

    // Tracks velocity in screen coordinates, since the button moves under the finger.
    private fun addMovement(motionEvent: MotionEvent) {
        val movementEvent = MotionEvent.obtain(motionEvent)
        // Shifting by raw minus local turns the copy's coordinates into screen coordinates.
        movementEvent.offsetLocation(movementEvent.rawX - movementEvent.x, movementEvent.rawY - movementEvent.y)
        velocityTracker.addMovement(movementEvent)
        // Units of 500 give pixels per half second here; motionEventActionUp recomputes in pixels
        // per second before the fling reads the velocity.
        velocityTracker.computeCurrentVelocity(500, 10000.0f)
        // Only the copy from obtain is recycled; the original event stays with the caller.
        movementEvent.recycle()
    }

    /**
     * Flings x from the button's current x, bounded by the layout's hit rect, and its end listener
     * then docks. If the button already lies outside those bounds, e.g. x = -14 with a left bound
     * of 0, it docks at once instead.
     */
    private fun animateFlingX(releasePosition: PointF) {
        val minX = rectViewHolder.left.toFloat()
        val maxX = rectViewHolder.right.toFloat() - buttonView.width
        val viewX = buttonView.x
        if (viewX in minX..maxX) {
            animationFlingX = FlingAnimation(FloatValueHolder()).apply {
                // Clamped to ±velocityMax: 3000 with a cap of 1000 becomes 1000, and -3000 becomes
                // -1000.
                setStartVelocity(max(min(velocityTracker.xVelocity, velocityMax), -velocityMax))
                setMinValue(minX)
                setMaxValue(maxX)
                setStartValue(viewX)
                friction = flingFriction
                addUpdateListener(FloatingViewHolderUpdateListener(this@FloatingViewHolder, 0))
                addEndListener(FloatingViewHolderEndListener(this@FloatingViewHolder, releasePosition, 0))
                start()
            }
        } else {
            dockingX(PointF(buttonView.x, releasePosition.y))
        }
    }

    /**
     * Y-axis counterpart of animateFlingX, bounded by the layout's top and bottom.
     */
    private fun animateFlingY(releasePosition: PointF) {
        val minY = rectViewHolder.top.toFloat()
        val maxY = rectViewHolder.bottom.toFloat() - buttonView.height
        val viewY = buttonView.y
        if (viewY in minY..maxY) {
            animationFlingY = FlingAnimation(FloatValueHolder()).apply {
                setStartVelocity(max(min(velocityTracker.yVelocity, velocityMax), -velocityMax))
                setMinValue(minY)
                setMaxValue(maxY)
                setStartValue(viewY)
                friction = flingFriction
                addUpdateListener(FloatingViewHolderUpdateListener(this@FloatingViewHolder, 1))
                addEndListener(FloatingViewHolderEndListener(this@FloatingViewHolder, releasePosition, 1))
                start()
            }
        } else {
            dockingY(PointF(releasePosition.x, buttonView.y))
        }
    }

    // The finish callback fires once both axes have docked.
    private var dockedX = false
    private var dockedY = false

    /**
     * Called after each axis docks: the first call only records its flag, and the second resets
     * both flags and reports the result.
     */
    private fun onDocked() {
        if (dockedX && dockedY) {
            dockedX = false
            dockedY = false
            // Unlike the other callbacks, this position is the top-left corner, not the center.
            sendActionFinished(PointF(buttonView.x, buttonView.y))
        }
    }

    /**
     * Animates x to the docked value over 250 ms; the overshoot interpolator passes the target
     * briefly and then settles back.
     */
    private fun dockingX(releasePosition: PointF) {
        val dockingPosition = makeDockedPosition(releasePosition)
        animationDockingX = ObjectAnimator.ofFloat(buttonView, "x", dockingPosition.x).apply {
            duration = 250
            interpolator = OvershootInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                // ObjectAnimator also calls onAnimationEnd after cancel, so an axis stopped by a
                // new touch still counts as docked.
                override fun onAnimationEnd(animation: Animator) {
                    dockedX = true
                    onDocked()
                }
            })
            start()
        }
    }

    /**
     * Y counterpart of dockingX; its flag pairs with dockedX in onDocked.
     */
    private fun dockingY(releasePosition: PointF) {
        val dockingPosition = makeDockedPosition(releasePosition)
        animationDockingY = ObjectAnimator.ofFloat(buttonView, "y", dockingPosition.y).apply {
            duration = 250
            interpolator = OvershootInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    dockedY = true
                    onDocked()
                }
            })
            start()
        }
    }

    // Docks on an edge with 7% of the button outside; away from the edges the release point stays.
    private fun makeDockedPosition(releasePosition: PointF): PointF {
        val x = when {
            // Docks left when x is at or before the stick rect's left edge; a 200 px button then
            // sits at x = -14. Left wins if both sides match.
            rectStickHolder.left >= buttonView.x -> -(dockingBasePercent * buttonView.width)
            // Docks right when the button's right edge reaches the stick rect's right: with a
            // stick right of 880, x = 700 plus 200 gives 900, so in a 1000 px layout it docks at
            // 14 + 800 = 814.
            rectStickHolder.right <= buttonView.x + buttonSize.x ->
                dockingBasePercent * buttonView.width + (floatingButtonLayout.width - buttonView.width)
            else -> releasePosition.x
        }
        // The vertical test works the same way with heights, so both axes can hit and give a
        // corner.
        val y = when {
            rectStickHolder.top >= buttonView.y -> -(dockingBasePercent * buttonView.height)
            rectStickHolder.bottom <= buttonView.y + buttonSize.y ->
                dockingBasePercent * buttonView.height + (floatingButtonLayout.height - buttonView.height)
            else -> releasePosition.y
        }
        return PointF(x, y)
    }

    /**
     * Resets the gesture flags, records the center and the raw touch point, and arms the hold
     * timer; returning true keeps the rest of the gesture coming to this listener.
     */
    private fun motionEventActionDown(motionEvent: MotionEvent): Boolean {
        isActionStart = false
        isActionMoving = false
        // Center is the top-left plus half the size: x = 300 with a 200 px button gives 400.
        originalViewPosition = PointF(buttonView.x + buttonSize.x / 2, buttonView.y + buttonSize.y / 2)
        currentViewPosition = PointF(originalViewPosition.x, originalViewPosition.y)
        originalTouchPosition.set(motionEvent.rawX, motionEvent.rawY)
        // A move past the slop or a tap's up removes it; otherwise it fires and sends actionStart.
        onActionStartExecuteHandler.postDelayed(onActionStartExecuteRunnable, onActionStartTimeTick)
        return true
    }

    private fun motionEventActionMove(motionEvent: MotionEvent): Boolean {
        val offsetX = motionEvent.rawX - originalTouchPosition.x
        val offsetY = motionEvent.rawY - originalTouchPosition.y
        // Before actionStart, moves within the slop on both axes are ignored; the first one past
        // it cancels the hold timer and reports actionStart.
        if (!isActionStart) {
            if (abs(offsetX) >= scaledTouchSlop || abs(offsetY) >= scaledTouchSlop) {
                onActionStartExecuteHandler.removeCallbacks(onActionStartExecuteRunnable)
                sendActionStart(currentViewPosition)
                isActionStart = true
            } else {
                return true
            }
        }
        currentViewPosition = PointF(originalViewPosition.x + offsetX, originalViewPosition.y + offsetY)
        // A start from the hold timer skips the test above, so this distance check keeps small
        // moves from dragging: offsets (5, 5) are about 7.07 px, under a slop of 8.
        if (sqrt(offsetX.toDouble().pow(2.0) + offsetY.toDouble().pow(2.0)) < scaledTouchSlop) {
            return true
        }
        // The first move past the slop only starts the drag with fresh velocity samples and
        // actionMove; the button follows from the next move on.
        if (isActionMoving) {
            addMovement(motionEvent)
            moveFloatingButton(currentViewPosition)
        } else {
            isActionMoving = true
            velocityTracker.clear()
            addMovement(motionEvent)
            sendActionMove(currentViewPosition)
        }
        return true
    }

    // A drop on the zone skips the fling, a drag flings, a start without a drag only releases,
    // anything else is a tap.
    private fun motionEventActionUp(): Boolean {
        when {
            // The drop consumes the release: no fling, no docking and no actionFinished follow.
            isActionIntersects -> {
                isActionIntersects = false
                floatingViewCallback.actionDropEnter()
            }
            isActionMoving -> {
                // Recomputed in pixels per second, the unit FlingAnimation takes for its start
                // velocity.
                velocityTracker.computeCurrentVelocity(1000)
                sendActionRelease(currentViewPosition)
                // The axes fling independently, each docks when its own fling ends, and onDocked
                // waits for both.
                animateFlingX(currentViewPosition)
                animateFlingY(currentViewPosition)
            }
            // A hold-started press that never dragged: a release is reported, but the button
            // neither moves nor docks, so actionFinished is not sent.
            isActionStart -> sendActionRelease(currentViewPosition)
            else -> {
                // A tap before the hold time; removing the hold task keeps actionStart from firing
                // after the click.
                onActionStartExecuteHandler.removeCallbacks(onActionStartExecuteRunnable)
                LogTracer.i { "$tag -> sendActionClick" }
                floatingViewCallback.actionClick()
            }
        }
        return true
    }

    /**
     * Turns the center into a top-left corner: center (400, 500) with a 200 x 100 button gives
     * (300, 450), and toInt drops any fraction.
     */
    private fun moveFloatingButton(position: PointF) {
        val left = (position.x - buttonSize.x / 2).toInt()
        val top = (position.y - buttonSize.y / 2).toInt()
        // The moved bounds in the parent's coordinates, used only for the overlap test.
        val movePosition = Rect(left, top, left + buttonView.width, top + buttonView.height)
        buttonView.x = movePosition.left.toFloat()
        buttonView.y = movePosition.top.toFloat()
        dropZoneView.getHitRect(rectViewExit)
        // Drop over and drop exit fire only when the overlap changes.
        if (Rect.intersects(rectViewExit, movePosition)) {
            if (!isActionIntersects) {
                isActionIntersects = true
                floatingViewCallback.actionDropOver()
            }
        } else if (isActionIntersects) {
            isActionIntersects = false
            floatingViewCallback.actionDropExit()
        }
    }

    private fun sendActionFinished(position: PointF) {
        LogTracer.i { "$tag -> sendActionFinished -> $position" }
        floatingViewCallback.actionFinished(position)
    }

    /**
     * actionMove is sent once per drag, on its first move past the slop, not for every frame.
     */
    private fun sendActionMove(position: PointF) {
        LogTracer.i { "$tag -> sendActionMove -> $position" }
        floatingViewCallback.actionMove(position)
    }

    /**
     * Carries the center from the last move.
     */
    private fun sendActionRelease(position: PointF) {
        LogTracer.i { "$tag -> sendActionRelease -> $position" }
        floatingViewCallback.actionRelease(position)
    }

    private fun sendActionStart(position: PointF) {
        LogTracer.i { "$tag -> sendActionStart -> $position" }
        floatingViewCallback.actionStart(position)
    }

    /**
     * Places the button's top-left corner, clamped so the button stays inside the layout.
     */
    fun setButtonPosition(position: PointF) {
        // Posted so the layout's measured size is known when clamping.
        floatingButtonLayout.post {
            val layoutWidth = floatingButtonLayout.measuredWidth
            val layoutHeight = floatingButtonLayout.measuredHeight
            val newX = when {
                // With a layout 1000 wide and a 200 px button, x = 50 becomes 0, x = 950 becomes
                // 800, and x = 500 stays.
                position.x < buttonSize.x / 2 -> 0f
                position.x + buttonSize.x / 2 > layoutWidth -> layoutWidth - buttonSize.x
                else -> position.x
            }
            val newY = when {
                position.y < buttonSize.y / 2 -> 0f
                position.y + buttonSize.y / 2 > layoutHeight -> layoutHeight - buttonSize.y
                else -> position.y
            }
            buttonView.x = newX
            buttonView.y = newY
            LogTracer.i { "$tag -> setButtonPosition { layout: $layoutWidth x $layoutHeight, position: $position, new: ($newX, $newY) }" }
        }
    }

    /** Shrinks and fades the button out over 100 ms, then sets it GONE and calls back. */
    fun hide(hideCallback: () -> Unit = {}) {
        // When the button is not VISIBLE, the callback runs at once without animating.
        if (buttonView.visibility != View.VISIBLE) {
            hideCallback.invoke()
            return
        }
        buttonView.animate()
            .alpha(0f)
            .scaleX(0f)
            .scaleY(0f)
            .setDuration(100L)
            .withEndAction {
                buttonView.visibility = View.GONE
                hideCallback.invoke()
            }
            .start()
    }

    fun isShow(): Boolean = buttonView.visibility == View.VISIBLE

    /**
     * On the next layout pass, fades the button to alpha and scales it to full size over 125 ms,
     * or sets both at once when animated is false; showCallback runs when it is in place.
     */
    fun show(alpha: Float = 1.0f, position: PointF? = null, animated: Boolean = true, showCallback: () -> Unit = {}) {
        floatingButtonLayout.post {
            position?.let {
                // Starts from alpha 0 so the animation fades in; setButtonPosition posts again, so
                // the position is applied after this runnable has started the animation.
                buttonView.alpha = 0f
                buttonView.visibility = View.VISIBLE
                setButtonPosition(it)
            }
            // Also needed without a position, e.g. after hide has left the button GONE at scale 0.
            buttonView.visibility = View.VISIBLE
            if (animated) {
                buttonView.animate().alpha(alpha).scaleX(1f).scaleY(1f).setDuration(125L).withEndAction {
                    showCallback.invoke()
                }.start()
            } else {
                buttonView.scaleX = 1f
                buttonView.scaleY = 1f
                buttonView.alpha = alpha
                showCallback()
            }
        }
    }

    /** Applied 50 ms later, and only if the button is shown then. */
    fun setButtonAlpha(alpha: Float) {
        buttonView.postDelayed({
            if (isShow()) {
                buttonView.animate().setDuration(200L).alpha(alpha).start()
            }
        }, 50L)
    }
}
