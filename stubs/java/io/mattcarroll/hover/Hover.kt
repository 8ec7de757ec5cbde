// Stand-in for the Hover overlay library (io.mattcarroll.hover), which Maven Central does not serve: a small
// floating-icon view, with only the members the benefit Pop calls. A HoverView shows one icon (the tab view) in
// a window of its own (through a WindowViewController) or, without one, inside itself as an in-app overlay; it
// shows the content's message view beside the icon as a preview, lets the icon be dragged and docked to a side,
// and closes when the icon is dropped on the exit point.
package io.mattcarroll.hover

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.roundToInt

/** Where the icon docks: side 0 is left, 1 is right; the vertical position is a fraction of the screen height. */
class SidePosition(@JvmField val side: Int, @JvmField val verticalPercentage: Float) {
    companion object {
        const val LEFT = 0
        const val RIGHT = 1
    }
}

/** A view and nothing else: what a HoverContent shows as its icon and as its message. */
class ViewHolder(@JvmField val view: View?)

/** The content a HoverView shows: the icon and the preview message beside it. */
open class HoverContent(val iconView: ViewHolder, val messageView: ViewHolder)

/** The states of a HoverView. */
interface HoverViewStateType

/** Not in the window. */
object ClosedState : HoverViewStateType

/** The icon alone, docked to a side. */
object CollapsedState : HoverViewStateType

/** The icon with its preview message beside it. */
object PreviewedState : HoverViewStateType

/** Hidden while the content it opened is on screen. */
object HiddenState : HoverViewStateType

/** What a tap on the icon or its message asks the host to open. */
interface Tab : HoverViewStateType

/** The host's content screen. */
object ActivityTab : Tab

/** A link the content carries. */
object LinkTab : Tab

/** Closing the content screen. */
object CloseTab : Tab

interface HoverViewListener {
    fun onClosed()
    fun onHidden()
    fun onPreviewed()
    fun onCollapsed()
}

interface FloatingTabCallback {
    fun onDragStart(tab: Tab)
    fun onDocked(tab: Tab)
    fun onTap(tab: Tab)
}

/** Touches on a dragged view; x and y are the position the view's top-left corner is dragged to. */
abstract class DragCallback<T> {
    open fun onTap(view: T) {}
    open fun onTouchDown(view: T) {}
    open fun onTouchUp(view: T) {}
    open fun onDragStart(view: T, startX: Float, startY: Float) {}
    open fun onDragTo(view: T, x: Float, y: Float) {}
    open fun onReleasedAt(view: T, x: Float, y: Float) {}
    open fun onDragCancel(view: T) {}
}

/** What the icon turns into after the idle time, and back on the next touch. */
interface IdleAction {
    fun changeState(iconView: View?)
    fun restoreState(iconView: View?)
}

fun interface OnExitListener {
    fun onExit()
}

/** Adds views to, moves them in and removes them from the window manager, as overlay windows. */
class WindowViewController(private val windowManager: WindowManager) {
    fun addView(width: Int, height: Int, gravity: Int, position: Point, view: View, touchable: Boolean) {
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        var flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        if (!touchable) flags = flags or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        val params = WindowManager.LayoutParams(width, height, type, flags, PixelFormat.TRANSLUCENT)
        params.gravity = gravity
        params.x = position.x
        params.y = position.y
        windowManager.addView(view, params)
    }

    fun moveView(view: View, position: Point) {
        val params = view.layoutParams as? WindowManager.LayoutParams ?: return
        params.x = position.x
        params.y = position.y
        windowManager.updateViewLayout(view, params)
    }

    fun removeView(view: View) {
        if (view.isAttachedToWindow) windowManager.removeView(view)
    }
}

/** The container of the icon; it keeps the icon's running animation. */
class TabView(context: Context) : FrameLayout(context) {
    @JvmField
    var animatorSet: AnimatorSet? = null
}

/** The container of the preview message, which the user may drag away. */
class TabMessageView(context: Context, private val host: HoverView) : FrameLayout(context) {
    fun moveTo(position: Point) = host.moveView(this, position)

    fun animateAlpha(fromAlpha: Float, show: Boolean) {
        alpha = fromAlpha
        animate().alpha(if (show) 1f else 0f).setDuration(200L).start()
    }
}

/** Sizes of the icon. */
class Sizes(private val context: Context) {
    fun getIconSize(): Int = (56 * context.resources.displayMetrics.density).roundToInt()
}

/** Where the icon docks, in the host's coordinates. */
class Dock(private val position: Point) {
    fun getPosition(): Point = Point(position)
}

/** What is on screen: the shown content and the icon's dock. */
class Screen {
    @JvmField
    var tab: HoverContent? = null
    @JvmField
    var dock: Dock? = null
}

/** Posted on a HoverView: action 0 collapses it (the preview goes, the icon stays). */
class TabAction(private val view: FloatingTabView, private val action: Int) : Runnable {
    override fun run() {
        if (action == 0 && view is HoverView) view.collapse { view.notifyCollapsed() }
    }
}

/** A view whose floating icon reports drags, docks and taps to its listeners. */
open class FloatingTabView(context: Context) : FrameLayout(context) {
    @JvmField
    val floatingTabListeners: MutableSet<FloatingTabCallback> = CopyOnWriteArraySet()
    protected var messageDragCallback: DragCallback<TabMessageView>? = null
    protected var messageContainer: TabMessageView? = null

    fun setTabMessageViewInteractionListener(callback: DragCallback<TabMessageView>?) {
        messageDragCallback = callback
    }

    fun getTabMessageView(): TabMessageView? = messageContainer
}

/**
 * The floating icon. With a WindowViewController its views are windows of their own; without one (an in-app
 * overlay) they are children of this view.
 */
@SuppressLint("ViewConstructor")
open class HoverView(
    context: Context,
    private val windowViewController: WindowViewController?,
    initialPosition: SidePosition?,
    private val marginBetweenIconAndPreview: Int,
    private val marginBetweenIconAndScreenEdge: Int,
) : FloatingTabView(context) {
    val listeners: MutableSet<HoverViewListener> = CopyOnWriteArraySet()
    val tabView = TabView(context)
    val tabIconView: ViewGroup get() = tabView
    val sizes = Sizes(context)
    val screen = Screen()
    var state: HoverViewStateType = ClosedState
        private set
    var isIconShown = false
    private var sidePosition = initialPosition ?: DEFAULT_SIDE_POSITION
    private var positionToHide: Point? = null
    private var idleAction: IdleAction? = null
    private var idleTimeInMillis = -1L
    private var onExitListener: OnExitListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val idleRunnable = Runnable { idleAction?.changeState(screen.tab?.iconView?.view) }

    init {
        screen.dock = Dock(dockPosition())
        tabView.setOnTouchListener(IconTouchListener())
    }

    fun setIdleAction(action: IdleAction?) { idleAction = action }

    fun setIdleTimeInMillis(millis: Long) { idleTimeInMillis = millis }

    fun setOnExitListener(listener: OnExitListener?) { onExitListener = listener }

    /** Dropping the icon within reach of this point closes the view. */
    fun setPositionToHide(point: Point) { positionToHide = point }

    /** Shows this content from now on; a shown icon is swapped for the content's. */
    fun setHoverContent(content: HoverContent) {
        if (state == PreviewedState) removeMessageView()
        screen.tab = content
        val icon = content.iconView.view
        if (isIconShown && icon != null && icon.parent !== tabView) {
            tabView.removeAllViews()
            (icon.parent as? ViewGroup)?.removeView(icon)
            tabView.addView(icon)
        }
    }

    /** Adds the view at the given position, to the window or, in-app, to this view. */
    fun addToWindow(width: Int, height: Int, gravity: Int, position: Point, view: View, touchable: Boolean) {
        if (view.parent != null) return
        if (windowViewController != null) {
            windowViewController.addView(width, height, gravity, position, view, touchable)
        } else {
            val params = LayoutParams(width, height, gravity)
            params.leftMargin = position.x
            params.topMargin = position.y
            addView(view, params)
        }
    }

    fun moveView(view: View, position: Point) {
        if (windowViewController != null) {
            windowViewController.moveView(view, position)
        } else {
            val params = view.layoutParams as? LayoutParams ?: return
            params.leftMargin = position.x
            params.topMargin = position.y
            view.layoutParams = params
        }
    }

    private fun removeFromWindow(view: View) {
        if (windowViewController != null) windowViewController.removeView(view)
        else removeView(view)
    }

    /** The icon alone: the preview goes; callback runs once collapsed. */
    fun collapse(callback: () -> Unit) {
        removeMessageView()
        state = CollapsedState
        scheduleIdle()
        callback()
    }

    fun notifyCollapsed() = listeners.forEach { it.onCollapsed() }

    /** Shows the content's message view beside the icon, when the icon is shown. */
    fun preview() {
        val message = screen.tab?.messageView?.view ?: return
        if (!isIconShown) return
        removeMessageView()
        (message.parent as? ViewGroup)?.removeView(message)
        val container = TabMessageView(context, this)
        container.addView(message)
        container.setOnTouchListener(MessageTouchListener(container))
        messageContainer = container
        addToWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP or Gravity.LEFT, previewPosition(), container, true)
        state = PreviewedState
        listeners.forEach { it.onPreviewed() }
    }

    /** Hides the icon while the content it opened is on screen. */
    fun hide() {
        removeMessageView()
        tabView.visibility = View.GONE
        state = HiddenState
        listeners.forEach { it.onHidden() }
    }

    fun close(animate: Boolean) {
        handler.removeCallbacks(idleRunnable)
        removeMessageView()
        removeFromWindow(tabView)
        tabView.removeAllViews()
        isIconShown = false
        state = ClosedState
        listeners.forEach { it.onClosed() }
    }

    private fun removeMessageView() {
        messageContainer?.let {
            removeFromWindow(it)
            it.removeAllViews()
        }
        messageContainer = null
    }

    private fun screenSize(): Point {
        val metrics = context.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    private fun edgeMargin() = if (marginBetweenIconAndScreenEdge == Int.MIN_VALUE) 0 else marginBetweenIconAndScreenEdge

    private fun dockPosition(): Point {
        val size = screenSize()
        val icon = sizes.getIconSize()
        val x = if (sidePosition.side == SidePosition.RIGHT) size.x - icon - edgeMargin() else edgeMargin()
        val y = ((size.y - icon) * sidePosition.verticalPercentage).roundToInt()
        return Point(x, y)
    }

    private fun previewPosition(): Point {
        val dock = screen.dock?.getPosition() ?: dockPosition()
        val margin = if (marginBetweenIconAndPreview == Int.MIN_VALUE) 0 else marginBetweenIconAndPreview
        val icon = sizes.getIconSize()
        return if (sidePosition.side == SidePosition.RIGHT) {
            val width = screenSize().x - icon - 2 * edgeMargin() - margin
            Point(maxOf(0, dock.x - margin - width), dock.y)
        } else {
            Point(dock.x + icon + margin, dock.y)
        }
    }

    private fun scheduleIdle() {
        handler.removeCallbacks(idleRunnable)
        if (idleTimeInMillis > 0) handler.postDelayed(idleRunnable, idleTimeInMillis)
    }

    private fun currentTab(): Tab = ActivityTab

    /** Drags, docks or taps the icon; dropped near the exit point, the view closes. */
    private inner class IconTouchListener : OnTouchListener {
        private val slop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var origin = Point()
        private var dragging = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    handler.removeCallbacks(idleRunnable)
                    idleAction?.restoreState(screen.tab?.iconView?.view)
                    downX = event.rawX
                    downY = event.rawY
                    origin = screen.dock?.getPosition() ?: dockPosition()
                    dragging = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    if (!dragging && hypot(dx, dy) > slop) {
                        dragging = true
                        floatingTabListeners.forEach { it.onDragStart(currentTab()) }
                    }
                    if (dragging) moveView(tabView, Point((origin.x + dx).roundToInt(), (origin.y + dy).roundToInt()))
                }
                MotionEvent.ACTION_UP -> {
                    if (!dragging) {
                        floatingTabListeners.forEach { it.onTap(currentTab()) }
                        hide()
                    } else {
                        val dropped = Point((origin.x + event.rawX - downX).roundToInt(), (origin.y + event.rawY - downY).roundToInt())
                        val exit = positionToHide
                        if (exit != null && hypot((dropped.x - exit.x).toFloat(), (dropped.y - exit.y).toFloat()) < sizes.getIconSize()) {
                            onExitListener?.onExit()
                            close(true)
                        } else {
                            dock(dropped)
                        }
                    }
                    dragging = false
                }
                MotionEvent.ACTION_CANCEL -> if (dragging) {
                    dock(origin)
                    dragging = false
                }
            }
            return true
        }

        private fun dock(dropped: Point) {
            val size = screenSize()
            val icon = sizes.getIconSize()
            val side = if (dropped.x + icon / 2 > size.x / 2) SidePosition.RIGHT else SidePosition.LEFT
            val percent = if (size.y > icon) (dropped.y.toFloat() / (size.y - icon)).coerceIn(0f, 1f) else 0f
            sidePosition = SidePosition(side, percent)
            val position = dockPosition()
            screen.dock = Dock(position)
            moveView(tabView, position)
            scheduleIdle()
            floatingTabListeners.forEach { it.onDocked(currentTab()) }
        }
    }

    /** Reports touches, drags and taps on the preview message to the message drag callback. */
    private inner class MessageTouchListener(private val view: TabMessageView) : OnTouchListener {
        private val slop = ViewConfiguration.get(context).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var origin = Point()
        private var dragging = false

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            val callback = messageDragCallback ?: return false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.rawX
                    downY = event.rawY
                    origin = currentPosition()
                    dragging = false
                    callback.onTouchDown(view)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    if (!dragging && abs(dx) > slop) {
                        dragging = true
                        callback.onDragStart(view, origin.x.toFloat(), origin.y.toFloat())
                    }
                    if (dragging) callback.onDragTo(view, origin.x + dx, origin.y + dy)
                }
                MotionEvent.ACTION_UP -> {
                    if (dragging) callback.onReleasedAt(view, origin.x + event.rawX - downX, origin.y + event.rawY - downY)
                    else callback.onTap(view)
                    callback.onTouchUp(view)
                    dragging = false
                }
                MotionEvent.ACTION_CANCEL -> {
                    if (dragging) callback.onDragCancel(view)
                    callback.onTouchUp(view)
                    dragging = false
                }
            }
            return true
        }

        private fun currentPosition(): Point = when (val params = view.layoutParams) {
            is WindowManager.LayoutParams -> Point(params.x, params.y)
            is LayoutParams -> Point(params.leftMargin, params.topMargin)
            else -> Point()
        }
    }

    companion object {
        /** The right side, 60 % down the screen. */
        @JvmField
        val DEFAULT_SIDE_POSITION = SidePosition(SidePosition.RIGHT, 0.6f)
    }
}

/** Builds HoverViews: in a window of their own with a WindowViewController, else as an in-app overlay view. */
object HoverViewFactory {
    @JvmStatic
    fun create(
        marginBetweenIconAndPreview: Int,
        marginBetweenIconAndScreenEdge: Int,
        context: Context,
        windowViewController: WindowViewController?,
        initialPosition: SidePosition?,
    ): HoverView = HoverView(context, windowViewController, initialPosition, marginBetweenIconAndPreview, marginBetweenIconAndScreenEdge)
}
