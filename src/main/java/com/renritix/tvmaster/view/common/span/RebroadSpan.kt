/*
 * Replaces a run of text with a green label, drawn at a size taken from dayCount, and then draws
 * the drawable over the same rectangle. The width reported to layout is that of the replaced text
 * measured with the line's own paint, and font metrics are left untouched.
 */
package com.renritix.tvmaster.view.common.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.style.ReplacementSpan
import com.renritix.tvmaster.util.dpToPx
import com.renritix.tvmaster.view.epg.misc.EPGUtil

class RebroadSpan(val mDrawable: Drawable, var dayCount: Int, val highlighted: Boolean) : ReplacementSpan() {
    
    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int,
                      x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        
        
        if(highlighted){
            paint.color = Color.WHITE
            paint.color = Color.parseColor("#3ab549")
        }else{
            paint.color = Color.parseColor("#3ab549")
        }
        
        
        // The offsets come down to left x+1, top+5, right y+9 and bottom+1, so x 0, top 0,
        // baseline 40 and bottom 50 give (1, 5, 49, 51).
        val rect = RectF(x - 10f - 1 + 12f,
                top + 2f + 3f,
                y - 3f + 12f,
                bottom - 2f + 3f)
        
        
        // A dayCount of 13 gives 12 dp text.
        val textSizeDp = dayCount - 1
        
        val textPaint = EPGUtil.createTextPaint(textSizeDp, 0, false)
        textPaint.isLinearText = true
        
        
        // This is the offset from the rect's center to the baseline: ascent -20 and descent 5 give
        // 12.5 - 5 = 7.5, which centers the glyphs vertically.
        val textBaselineY = ((textPaint.descent() - textPaint.ascent()) / 2 - textPaint.descent())
        
        paint.textSize = textSizeDp.dpToPx.toFloat()
        canvas.drawText("재   ", start, end, rect.left + 10f, rect.centerY() + textBaselineY, paint)
        
        
        val rebroadSpace = 18.dpToPx
        val width = 2.dpToPx
        val height = 2.dpToPx
        
        mDrawable.setBounds(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
        
        mDrawable.draw(canvas)
    }
    
    override fun getSize(paint: Paint, charSequence: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        return Math.round(paint.measureText(charSequence, start, end))
    }
}
