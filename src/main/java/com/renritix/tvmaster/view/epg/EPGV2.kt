/*
 * The whole guide is painted in onDraw in content coordinates: the View's scrollX/scrollY shift
 * the canvas, and the channel column and the time bar are drawn at offsets equal to the scroll, so
 * they stay on screen. Callers set the data and the day, then call recalculateAndRedraw, which
 * fixes the time range and the pixel scale. timeToX, xToTime and channelToY convert between times,
 * rows and pixels for both drawing and taps. Drags go through scrollTo and flings through the
 * OverScroller, which computeScroll drains. Taps are mapped back to a channel or a programme and
 * reported to EPGClickListener.
 */
package com.renritix.tvmaster.view.epg

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.renritix.tvmaster.model.http.Channel
import com.renritix.tvmaster.model.http.Program
import com.renritix.tvmaster.model.http.ResultProgram
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.dpToPx
import com.renritix.tvmaster.view.common.span.RebroadSpan
import com.renritix.tvmaster.view.epg.misc.EPGUtil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max
import kotlin.math.min

/**
 * The programme guide grid: channels of ResultProgram.channelsFiltered down, time across. The
 * channel column and the time bar stay in place while the grid scrolls; a red line marks now.
 * Programme cells use the client times convertedStart/convertedEnd.
 */
class EPGV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    private var clickListener: EPGClickListener? = null
    private var epgData: ResultProgram? = null
    private var mCalendar: Calendar? = null
    /** The day the guide shows; null until a caller sets it. */
    val calendar: Calendar? get() = mCalendar

    /**
     * Fixed at 30 dp, unlike the row height and channel width, which follow EPGSetting.
     */
    var timeBarHeight = 30.dpToPx
        private set
    var rowGap = 1.dpToPx
        private set
    var channelWidth = 0
        private set
    private var rowHeight = 0
    /**
     * Milliseconds per pixel on the time axis; reloadViewParam replaces this placeholder during
     * construction.
     */
    private var msPerPx = 1f
    /**
     * Both stay 0 until recalculateAndRedraw, so before that the content is only as wide as the
     * channel column.
     */
    private var timeStart = 0L
    private var timeEnd = 0L

    private var textPaint = TextPaint()
    private var boldPaint = TextPaint()
    private val fillPaint = Paint()
    /**
     * The date label uses the device locale for the weekday name, but the Seoul zone for the day.
     */
    private val dateFormat = SimpleDateFormat("MM/dd (E)", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }
    /**
     * A key mapped to null means the logo was requested and has not arrived yet, which keeps
     * loadIcon from requesting it twice.
     */
    private val icons = HashMap<String, Bitmap?>()
    private val rebroadDrawable: Drawable = GradientDrawable().apply { setStroke(1.dpToPx, Color.parseColor("#3ab549")); cornerRadius = 3f.dpToPx }

    private val scroller = OverScroller(context)
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // A touch stops a running fling. Returning true is needed for the detector to get the
            // rest of the gesture.
            if (!scroller.isFinished) scroller.forceFinished(true)
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // The distance is positive when the finger moves left or up, so adding it moves the
            // content with the finger; scrollTo clamps the result.
            scrollTo(scrollX + distanceX.toInt(), scrollY + distanceY.toInt())
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // Velocity is negated because it follows the finger while the scroll offset moves the
            // other way, and the fling is bounded by 0 and the max scroll on each axis.
            scroller.fling(scrollX, scrollY, -velocityX.toInt(), -velocityY.toInt(), 0, maxScrollX, 0, maxScrollY)
            postInvalidateOnAnimation()
            return true
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            handleTap(e, false)
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            handleTap(e, true)
        }
    })

    /**
     * Reads the settings so that sizes and paints are valid before the first layout.
     */
    init {
        reloadViewParam()
        setUpdateFont()
    }

    /**
     * Without data there are no rows, so drawing and taps see an empty grid.
     */
    private val channels: List<Channel> get() = epgData?.channelsFiltered ?: emptyList()
    /**
     * Example: with channelWidth 100 px, rowGap 1 px and 12,000 ms per px, a 24 h span gives
     * 86,400,000 / 12,000 = 7,200 px, so the content is 7,301 px wide.
     */
    private val contentWidth: Int get() = channelWidth + rowGap + ((timeEnd - timeStart) / msPerPx).toInt()
    private val contentHeight: Int get() = timeBarHeight + channels.size * (rowHeight + rowGap)
    /**
     * 0 when the content is narrower than the view, which leaves no horizontal scrolling.
     */
    private val maxScrollX: Int get() = max(0, contentWidth - width)
    val maxScrollY: Int get() = max(0, contentHeight - height)

    fun setEPGClickListener(listener: EPGClickListener) {
        clickListener = listener
    }

    fun setEPGData(data: ResultProgram?) {
        // Only stored; nothing is laid out or redrawn until recalculateAndRedraw.
        epgData = data
    }

    fun setCalendar(calendar: Calendar) {
        // Used for the date label and, when there are no programmes, to choose the day to show.
        mCalendar = calendar
    }

    /** Re-reads channel width and programme scale (1 widest .. 9 narrowest) from EPGSetting. */
    fun reloadViewParam() {
        channelWidth = EPGSetting.getChWidth().dpToPx
        // An hour takes 1200 dp divided by the scale, e.g. 300 dp at the default scale 4.
        msPerPx = 3_600_000f / (1200f / max(1, EPGSetting.getProgramScale())).dpToPx
    }

    /** Re-reads font size and bold from EPGSetting; the row height follows the font. */
    fun setUpdateFont() {
        textPaint = EPGUtil.createTextPaint(EPGSetting.getFontSize(), Color.DKGRAY, EPGSetting.isBold())
        boldPaint = EPGUtil.createTextPaint(EPGSetting.getFontSize(), Color.BLACK, true)
        // Room for two text lines plus 16 dp of padding, never less than 48 dp.
        rowHeight = max(48.dpToPx, (textPaint.fontSpacing * 2 + 16.dpToPx).toInt())
    }

    /** Lays the guide out again for the current data and settings and jumps (or scrolls) to now. */
    fun recalculateAndRedraw(withAnimation: Boolean) {
        reloadViewParam()
        setUpdateFont()
        // The range covers the earliest start and latest end among all programmes of the filtered
        // channels.
        var start = Long.MAX_VALUE
        var end = Long.MIN_VALUE
        for (channel in channels) for (program in channel.programs) {
            start = min(start, program.convertedStart)
            end = max(end, program.convertedEnd)
        }
        // start > end only when no channel has a programme (start is still MAX_VALUE); the guide
        // then shows the 24 h from midnight of the set day, or of today.
        if (start > end) {
            val day = (mCalendar?.clone() as Calendar?) ?: Util.getCalendar()
            day.set(Calendar.HOUR_OF_DAY, 0); day.set(Calendar.MINUTE, 0); day.set(Calendar.SECOND, 0); day.set(Calendar.MILLISECOND, 0)
            start = day.timeInMillis
            end = start + 86_400_000L
        }
        // Rounded down to a 30-minute boundary of epoch time, e.g. 10:17 becomes 10:00, which is
        // also a local boundary in whole-hour zones such as Asia/Seoul.
        timeStart = start - start % 1_800_000L
        timeEnd = end
        // Re-clamps the current offsets to the new content size.
        scrollTo(scrollX, scrollY)
        // Before layout, width is 0 and the target would be wrong, so the jump is posted to run
        // after layout, without animation.
        if (width == 0) post { scrollToNow(false) } else scrollToNow(withAnimation)
        invalidate()
    }

    /** Moves the grid so that now stands a quarter into the programme area. */
    fun scrollToNow(withAnimation: Boolean) {
        // Example: now at x = 5,000, channelWidth 100 and width 1,100 give a programme area of
        // 1,000 and a target of 5,000 - 100 - 250 = 4,650, so the now line sits at screen x 350.
        val target = (timeToX(Util.getNow()) - channelWidth - (width - channelWidth) / 4).coerceIn(0, maxScrollX)
        if (withAnimation) {
            scroller.forceFinished(true)
            // Only the horizontal offset moves (dy 0), over 600 ms.
            scroller.startScroll(scrollX, scrollY, target - scrollX, 0, 600)
            postInvalidateOnAnimation()
        } else scrollTo(target, scrollY)
    }

    /**
     * Row 0 starts right under the time bar, and each row takes rowHeight plus the gap.
     */
    fun channelToY(position: Int): Int = timeBarHeight + position * (rowHeight + rowGap)

    fun timeToX(time: Long): Int = channelWidth + rowGap + ((time - timeStart) / msPerPx).toInt()

    /**
     * The inverse of timeToX, truncated to whole milliseconds.
     */
    private fun xToTime(x: Int): Long = timeStart + ((x - channelWidth - rowGap) * msPerPx).toLong()

    override fun scrollTo(x: Int, y: Int) {
        // Every scroll path, including flings and the View's own scrolling, is clamped to the
        // content.
        super.scrollTo(x.coerceIn(0, maxScrollX), y.coerceIn(0, maxScrollY))
    }

    override fun computeScroll() {
        // Called while drawing; each step schedules the next frame until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            postInvalidateOnAnimation()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // A resize can shrink the max scroll, so the offsets are clamped again.
        scrollTo(scrollX, scrollY)
    }

    // Scroll extents let a SwipeRefreshLayout parent refresh only at the top of the grid.
    override fun computeVerticalScrollRange() = contentHeight
    override fun computeVerticalScrollOffset() = scrollY
    override fun computeVerticalScrollExtent() = height
    override fun computeHorizontalScrollRange() = contentWidth
    override fun computeHorizontalScrollOffset() = scrollX
    override fun computeHorizontalScrollExtent() = width

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The parent may take the gesture only when the grid is at its top (scrollY 0).
        if (event.actionMasked == MotionEvent.ACTION_DOWN) parent?.requestDisallowInterceptTouchEvent(scrollY > 0)
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    private fun handleTap(e: MotionEvent, longPress: Boolean) {
        val listener = clickListener ?: return
        // e.y is relative to the view, and the time bar is drawn fixed at the top, so taps on it
        // are ignored whatever the scroll.
        if (e.y < timeBarHeight) return
        // Example: rowHeight 60, rowGap 1, time bar 30, e.y 100 and scrollY 0 give (100 - 30) / 61
        // = 1.
        val row = ((e.y.toInt() + scrollY - timeBarHeight) / (rowHeight + rowGap))
        if (row < 0 || row >= channels.size) {
            // A tap below the last row counts as an empty-area tap; a long press there is ignored.
            if (!longPress) listener.onEmptyAreaClick()
            return
        }
        // The channel column is fixed on screen, so e.x is compared without adding scrollX.
        if (e.x < channelWidth) {
            if (!longPress) listener.onChannelClick(row, channels[row])
            return
        }
        val time = xToTime(e.x.toInt() + scrollX)
        // Start is inclusive and end exclusive, so a tap on a boundary picks the programme that
        // begins there.
        val program = channels[row].programs.firstOrNull { it.convertedStart <= time && time < it.convertedEnd }
        when {
            program == null -> if (!longPress) listener.onEmptyAreaClick()
            longPress -> listener.onProgramLongClick(row, program)
            else -> listener.onProgramClick(row, program)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The grey background shows through the gaps left between cells and rows, which act as
        // dividers.
        canvas.drawColor(Color.parseColor("#DDDDDD"))
        val now = Util.getNow()
        val left = scrollX
        val top = scrollY
        // One extra row is drawn past each visible edge; with no channels lastRow is -1 and both
        // row loops are skipped.
        val firstRow = max(0, (top) / (rowHeight + rowGap) - 1)
        val lastRow = min(channels.size - 1, (top + height) / (rowHeight + rowGap) + 1)
        val pad = 4.dpToPx
        val rect = Rect()
        for (row in firstRow..lastRow) {
            val y = channelToY(row)
            val channel = channels[row]
            for (program in channel.programs) {
                val x1 = timeToX(program.convertedStart)
                // Taking rowGap off the end leaves a gap between neighbouring programmes.
                val x2 = timeToX(program.convertedEnd) - rowGap
                // Skips cells that lie wholly behind the channel column or beyond the right edge.
                if (x2 < left + channelWidth || x1 > left + width) continue
                rect.set(x1, y, x2, y + rowHeight)
                // foundState 1 wins over the airing-now colour, and other cells are white.
                fillPaint.color = when {
                    program.foundState == 1 -> Color.parseColor("#FFE082")
                    program.convertedStart <= now && now < program.convertedEnd -> Color.parseColor("#FFF8E1")
                    else -> Color.WHITE
                }
                canvas.drawRect(rect, fillPaint)
                // Text starts at the visible edge, so a long programme keeps its title in view.
                val textX = max(x1, left + channelWidth) + pad
                val textWidth = x2 - textX - pad
                // No text is drawn when the visible part of the cell leaves no room.
                if (textWidth <= 0) continue
                canvas.save()
                // Clipping keeps the title and time inside their cell.
                canvas.clipRect(rect)
                drawTitle(canvas, program, textX.toFloat(), y + pad.toFloat(), textWidth)
                // The start time sits on the bottom line, with its baseline raised by the descent.
                canvas.drawText(EPGUtil.timeFormat.format(program.convertedStart), textX.toFloat(), y + rowHeight - pad - textPaint.descent(), textPaint)
                canvas.restore()
            }
        }
        val nowX = timeToX(now)
        // The now line is drawn only when now falls inside the guide's range and to the right of
        // the channel column.
        if (now in timeStart..timeEnd && nowX > left + channelWidth) {
            fillPaint.color = Color.RED
            // Two dp wide, running from under the time bar to the bottom of the view.
            canvas.drawRect(nowX.toFloat() - 1.dpToPx, top.toFloat() + timeBarHeight, nowX.toFloat() + 1.dpToPx, top.toFloat() + height, fillPaint)
        }
        // Channel column, fixed at the left edge.
        for (row in firstRow..lastRow) {
            val y = channelToY(row)
            val channel = channels[row]
            // Drawn after the programme cells, so the column covers any cell that scrolls under
            // it.
            fillPaint.color = if (channel.foundState == 1) Color.parseColor("#FFE082") else Color.parseColor("#F0F0F0")
            rect.set(left, y, left + channelWidth, y + rowHeight)
            canvas.drawRect(rect, fillPaint)
            canvas.save()
            canvas.clipRect(rect)
            // With icons turned on, the name is shown until the logo arrives, after which the logo
            // replaces it.
            val icon = if (EPGSetting.isChIconShow()) loadIcon(channel.iconUrl) else null
            // A starred channel gets a "★ " prefix before its number.
            val number = (if (channel.star) "★ " else "") + channel.chForMine
            canvas.drawText(number, left + pad.toFloat(), y + pad - boldPaint.ascent(), boldPaint)
            if (icon != null) {
                // The logo fills the height left under the number and keeps its aspect ratio;
                // max(1, …) guards against a zero-height bitmap.
                val h = rowHeight - pad * 2 - boldPaint.fontSpacing.toInt()
                val w = h * icon.width / max(1, icon.height)
                rect.set(left + pad, y + rowHeight - pad - h, left + pad + w, y + rowHeight - pad)
                canvas.drawBitmap(icon, null, rect, null)
            } else {
                val name = TextUtils.ellipsize(channel.nameForMine, textPaint, (channelWidth - pad * 2).toFloat(), TextUtils.TruncateAt.END)
                canvas.drawText(name, 0, name.length, left + pad.toFloat(), y + rowHeight - pad - textPaint.descent(), textPaint)
            }
            canvas.restore()
        }
        // Time bar, fixed at the top edge, with a label every 30 minutes.
        fillPaint.color = Color.parseColor("#424242")
        canvas.drawRect(left.toFloat(), top.toFloat(), left.toFloat() + width, top.toFloat() + timeBarHeight, fillPaint)
        // textPaint is shared with the cell text, so it is set to white here and reset to DKGRAY
        // at the end of onDraw.
        textPaint.color = Color.WHITE
        var t = xToTime(left + channelWidth)
        // Rounds down onto the 30-minute grid that starts at timeStart; floorMod keeps this right
        // even when the left edge lies before timeStart. E.g. 40 min past timeStart gives the
        // 30-min mark.
        t -= Math.floorMod(t - timeStart, 1_800_000L)
        while (t < timeEnd && timeToX(t) < left + width) {
            val x = timeToX(t).toFloat()
            canvas.drawText(EPGUtil.timeFormat.format(t), x + pad, top + (timeBarHeight - textPaint.ascent() - textPaint.descent()) / 2f, textPaint)
            // A thin tick in the lower third of the bar marks each label's time.
            canvas.drawRect(x, top + timeBarHeight * 2f / 3, x + rowGap, top.toFloat() + timeBarHeight, textPaint)
            t += 1_800_000L
        }
        // This corner box covers any label that falls under the channel column and holds the date.
        canvas.drawRect(left.toFloat(), top.toFloat(), left.toFloat() + channelWidth, top.toFloat() + timeBarHeight, fillPaint)
        mCalendar?.let {
            canvas.drawText(dateFormat.format(it.time), left + pad.toFloat(), top + (timeBarHeight - textPaint.ascent() - textPaint.descent()) / 2f, textPaint)
        }
        textPaint.color = Color.DKGRAY
    }

    /** Title on one line, ellipsized; a rebroadcast (info digit 7 == 3) gets the RebroadSpan mark first. */
    private fun drawTitle(canvas: Canvas, program: Program, x: Float, y: Float, width: Int) {
        if (program.getInfoREBROAD() != 3L) {
            val title = TextUtils.ellipsize(program.disPlayName, boldPaint, width.toFloat(), TextUtils.TruncateAt.END)
            canvas.drawText(title, 0, title.length, x, y - boldPaint.ascent(), boldPaint)
            return
        }
        // The span covers the first four characters of the text, the mark character and its three
        // spaces.
        val text = SpannableString("재   " + program.disPlayName)
        text.setSpan(RebroadSpan(rebroadDrawable, EPGSetting.getFontSize(), program.foundState == 1), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A StaticLayout renders the span, which plain drawText would not, and it ellipsizes to
        // one line.
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, boldPaint, width)
            .setMaxLines(1).setEllipsize(TextUtils.TruncateAt.END).build()
        canvas.save()
        // The layout draws from its own top-left corner, so y is used as the top here, while
        // drawText above needs a baseline (y - ascent).
        canvas.translate(x, y)
        layout.draw(canvas)
        canvas.restore()
    }

    /** Channel logos are fetched once through Glide and drawn once they arrive. */
    private fun loadIcon(url: String): Bitmap? {
        // An empty URL never starts a request, and the name is drawn instead.
        if (url.isEmpty()) return null
        if (!icons.containsKey(url)) {
            // The null placeholder is stored before the request, so later frames do not start
            // another one.
            icons[url] = null
            Glide.with(context).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    icons[url] = resource
                    // Each arriving logo triggers a redraw so that it replaces the name.
                    invalidate()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
        return icons[url]
    }
}
