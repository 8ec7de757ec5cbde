/*
 * Builds themed point icons as three-layer LayerDrawables from the fill, stroke and mark resources
 * in PrefRepository.PointTheme, and rewrites the word "캐시" in texts to the theme name. Each layer
 * is turned into a bitmap and resized by a scale factor. Each finished LayerDrawable is cached per
 * scale in one of four maps: stroke or fill, plain or notification. Every public request tints the
 * cached layers for the icon type with SRC_IN filters, then returns a mutated drawable from the
 * cached drawable's constant state.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.math.roundToInt

object PointThemeHelper {

    /**
     * Keyed by scale factor: an entry is built on the first request for that scale and reused
     * afterwards, and the same cached drawable is re-tinted on every call.
     */
    private val strokeIconDrawableSizeMap = HashMap<Float, LayerDrawable>()
    private val strokeNotiIconDrawableSizeMap = HashMap<Float, LayerDrawable>()

    private val fillIconDrawableSizeMap = HashMap<Float, LayerDrawable>()
    private val fillNotiIconDrawableSizeMap = HashMap<Float, LayerDrawable>()

    private val fillIconResId = PrefRepository.PointTheme.fillIconResId
    private val strokeIconResId = PrefRepository.PointTheme.strokeIconResId
    private val markIconResId = PrefRepository.PointTheme.markIconResId

    /**
     * Read once when the object is initialized; replaceName and replaceServerText compare against
     * this value on every call.
     */
    private var name: String = PrefRepository.PointTheme.name

    private fun getNotiScaleLayerDrawable(ctx: Context, type: IconType, size: Float): LayerDrawable? {
        return when (type) {
            IconType.STROKE -> strokeNotiIconDrawableSizeMap.getOrNewNotiDrawable(ctx, size)
            IconType.FILL -> fillNotiIconDrawableSizeMap.getOrNewNotiDrawable(ctx, size)
        }
    }

    private fun HashMap<Float, LayerDrawable>.getOrNewDrawable(ctx: Context, size: Float): LayerDrawable? {
        var drawable = this[size]
        if (null == drawable) {
            // Layers are added in the order fill, stroke, mark, giving indices 0, 1 and 2, which
            // setColorFilter addresses by position.
            drawable = LayerDrawable(
                arrayListOf(
                    fillIconResId,
                    strokeIconResId,
                    markIconResId
                ).map { resId ->
                    this@PointThemeHelper.makeScaleDrawable(ctx, resId, size)
                }.toTypedArray()
            )
            this.put(size, drawable)
            return this[size]
        }
        return drawable
    }

    /**
     * Same caching as getOrNewDrawable, but each layer goes through makeNotiScaleDrawable, which
     * rejects icons without a positive intrinsic size.
     */
    private fun HashMap<Float, LayerDrawable>.getOrNewNotiDrawable(ctx: Context, size: Float): LayerDrawable? {
        var drawable = this[size]
        if (null == drawable) {
            drawable = LayerDrawable(
                arrayListOf(
                    fillIconResId,
                    strokeIconResId,
                    markIconResId
                ).map { resId ->
                    this@PointThemeHelper.makeNotiScaleDrawable(ctx, resId, size)
                }.toTypedArray()
            )
            this.put(size, drawable)
            return this[size]
        }
        return drawable
    }

    private fun makeNotiScaleDrawable(ctx: Context, drawable: Drawable, size: Float): BitmapDrawable {
        // Throws IllegalArgumentException when either intrinsic dimension is zero or negative, as
        // with a drawable that reports no intrinsic size (-1).
        require(!(drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0)) { "Drawable width or height cannot be zero." }
        val (width, height) = drawable.intrinsicWidth to drawable.intrinsicHeight
        // A BitmapDrawable's own bitmap is scaled directly; any other drawable is first drawn onto
        // a new ARGB_8888 bitmap at its intrinsic size.
        val bitmap = if (drawable is BitmapDrawable)
            drawable.bitmap
        else {
            Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .apply { Canvas(this).also { canvas -> drawable.setBounds(0, 0, canvas.width, canvas.height) }.run { drawable.draw(this) } }
        }

        // Output size is the intrinsic size times the factor, rounded: a 24x24 icon at 1.5 becomes
        // 36x36, and at 0.7 it becomes 17x17 because 16.8 rounds up.
        return BitmapDrawable(ctx.resources, Bitmap.createScaledBitmap(bitmap, (size * width).roundToInt(), (size * height).roundToInt(), true))
    }

    private fun getScaleLayerDrawable(ctx: Context, type: IconType, size: Float): LayerDrawable? {
        return when (type) {
            IconType.STROKE -> strokeIconDrawableSizeMap.getOrNewDrawable(ctx, size)
            IconType.FILL -> fillIconDrawableSizeMap.getOrNewDrawable(ctx, size)
        }
    }

    /**
     * Returns null when ContextCompat.getDrawable returns null for the resource.
     */
    private fun makeScaleDrawable(ctx: Context, resId: Int, size: Float): Drawable? {
        return ContextCompat.getDrawable(ctx, resId)?.let { drawable -> makeScaleDrawable(ctx, drawable, size) }
    }

    private fun makeNotiScaleDrawable(ctx: Context, resId: Int, size: Float): Drawable? {
        return ContextCompat.getDrawable(ctx, resId)?.let { drawable -> makeNotiScaleDrawable(ctx, drawable, size) }
    }
    /**
     * Same scaling as makeNotiScaleDrawable, without the positive-size check.
     */
    private fun makeScaleDrawable(ctx: Context, drawable: Drawable, size: Float): BitmapDrawable {
        val (width, height) = drawable.intrinsicWidth to drawable.intrinsicHeight
        val bitmap = if (drawable is BitmapDrawable)
            drawable.bitmap
        else {
            Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .apply { Canvas(this).also { canvas -> drawable.setBounds(0, 0, canvas.width, canvas.height) }.run { drawable.draw(this) } }
        }

        return BitmapDrawable(ctx.resources, Bitmap.createScaledBitmap(bitmap, (size * width).roundToInt(), (size * height).roundToInt(), true))
    }

    /**
     * STROKE paints the fill layer in backupColor and the outline and mark in fillColor. FILL
     * paints the fill layer in fillColor, hides the outline with a fully transparent tint and
     * paints the mark in backupColor. The filters are set on the cached layers themselves.
     */
    @Suppress("DEPRECATION")
    private fun setColorFilter(layerDrawable: LayerDrawable, type: IconType, fillColor: Int, backupColor: Int): LayerDrawable {
        @Suppress("DEPRECATION")
        when (type) {
            IconType.STROKE -> {
                // 제일 뒤로
                layerDrawable.getDrawable(0).setColorFilter(backupColor)
                // 그다음
                layerDrawable.getDrawable(1).setColorFilter(fillColor)
                // 제일 위
                layerDrawable.getDrawable(2).setColorFilter(fillColor)
            }

            IconType.FILL -> {
                // 제일 뒤로
                layerDrawable.getDrawable(0).setColorFilter(fillColor)
                // 그다음
                layerDrawable.getDrawable(1).setColorFilter(Color.parseColor("#00000000"))
                // 제일 위
                layerDrawable.getDrawable(2).setColorFilter(backupColor)
            }
        }
        return layerDrawable
    }

    /**
     * SRC_IN keeps each pixel's alpha from the icon and takes the color from the filter, so the
     * shape stays and only the color changes. BlendModeColorFilter is used from Android Q on, and
     * the PorterDuff overload on older versions.
     */
    @Suppress("DEPRECATION")
    private fun Drawable.setColorFilter(color: Int): Drawable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
        } else {
            this.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
        return this
    }

    /**
     * Tints the cached layer drawable for this type and scale, then returns a new mutated drawable
     * from its constant state, or null when there is no constant state.
     */
    fun getNewDrawable(context: Context, type: IconType, fillColor: Int, backupColor: Int, scaleSize: Float = 1.0f) =
        getScaleLayerDrawable(context, type, scaleSize)
            ?.let { setColorFilter(it, type, fillColor, backupColor) }
            ?.constantState
            ?.newDrawable()
            ?.mutate()

    fun getNewNotiDrawable(context: Context, type: IconType, fillColor: Int, backupColor: Int, scaleSize: Float = 1.0f): Drawable? =
        getNotiScaleLayerDrawable(context, type, scaleSize)
            ?.let { setColorFilter(it, type, fillColor, backupColor) }
            ?.constantState
            ?.newDrawable()
            ?.mutate()

    /**
     * Replaces only the first "캐시", case-sensitively: with name "포인트", "캐시 받고 캐시 쓰기" becomes "포인트
     * 받고 캐시 쓰기". Returns the text unchanged when the theme name is "캐시".
     */
    fun replaceName(text: String): String {
        if ("캐시" == name) return text
        return text.replaceFirst("캐시", name, false)
    }

    fun replaceServerText(text: String): String {
        if ("캐시" == name) return text
        // Every "캐시" is replaced unless it is directly followed by 버튼, 박스 or 모아. A "캐시" at
        // the very end of the text is replaced too.
        return Regex("캐시(?!버튼|박스|모아)").replace(text, name)
    }

    /**
     * Chooses both the cache map and which layers get fillColor or backupColor in setColorFilter.
     */
    enum class IconType {
        STROKE,
        FILL
    }
}
