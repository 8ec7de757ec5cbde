/*
 * Builds point-theme icons as drawables or bitmaps and attaches them to image and text views, with
 * PointThemeHelper doing the drawing. The bitmap functions ask PointThemeHelper for a FILL
 * drawable built from two resolved colors and turn it into a bitmap at its intrinsic size. If that
 * yields null or throws IllegalArgumentException, they fall back to a bundled coin image (white,
 * gray or blue variant) chosen by the current PrefRepository.PointTheme name. The view helpers
 * resolve color resources through ContextCompat before passing them on, and the String helpers
 * route text through PointThemeHelper's name and server-text replacement.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.PointThemeHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.math.roundToInt

/**
 * Decodes the resource at full size, then scales both sides and rounds to the nearest pixel; for
 * example, a 48x36 image at scale 1.5f becomes 72x54.
 */
private fun createScaledBitmap(context: Context, resId: Int, scale: Float): Bitmap =
    BitmapFactory.decodeResource(context.resources, resId).run {
        Bitmap.createScaledBitmap(
            this,
            (width * scale).roundToInt(),
            (height * scale).roundToInt(),
            true
        )
    }

/**
 * Matches the theme name exactly against the two named themes; any other name, including an unset
 * one, falls through to the _c resource.
 */
private fun getBlueCoinBitmap(context: Context, scale: Float): Bitmap = when (PrefRepository.PointTheme.name) {
    "포인트" -> {
        createScaledBitmap(context, R.drawable.avtcb_noti_mark_coin_p, scale)
    }

    "마일리지" -> {
        createScaledBitmap(context, R.drawable.avtcb_noti_mark_coin_m, scale)
    }

    else -> {
        createScaledBitmap(context, R.drawable.avtcb_noti_mark_coin_c, scale)
    }
}

/**
 * Falls back to the white coin at scale 1 both when the helper returns no drawable and when
 * turning it into a bitmap throws.
 */
fun getFillPointButtonIconBitmap(
    context: Context,
    @ColorRes colorId: Int,
    @ColorRes backupColor: Int
): Bitmap = try {
    getFillPointIconBitmap(context, colorId, backupColor)
        ?: getWhiteCoinBitmap(context)
} catch (exception: IllegalArgumentException) {
    getWhiteCoinBitmap(context)
}

/**
 * Returns null only when the helper returns null. Bitmap.createBitmap also throws
 * IllegalArgumentException for a width or height that is not positive, such as an intrinsic size
 * of -1, so that case also reaches the callers' fallbacks.
 */
@Throws(IllegalArgumentException::class)
fun getFillPointIconBitmap(
    context: Context,
    @ColorRes colorId: Int,
    @ColorRes backupColor: Int,
    size: Float = 1f
): Bitmap? = PointThemeHelper.getNewNotiDrawable(
    context = context,
    type = PointThemeHelper.IconType.FILL,
    fillColor = ContextCompat.getColor(context, colorId),
    backupColor = ContextCompat.getColor(context, backupColor),
    scaleSize = size
)?.run {
    val (distWidth, distHeight) = intrinsicWidth to intrinsicHeight
    when (this) {
        is BitmapDrawable -> {
            when (bitmap == null) {
                true -> throw IllegalArgumentException("bitmap is null")
                // When the sizes already match, the drawable's own backing bitmap is returned and
                // shared with it. Otherwise a new bitmap is made; for example, a 96x96 bitmap with
                // intrinsic size 48x48 is scaled down to 48x48.
                false -> when (distWidth == bitmap.width && distHeight == bitmap.height) {
                    true -> bitmap
                    false -> Bitmap.createScaledBitmap(bitmap, distWidth, distHeight, true)
                }
            }
        }

        else -> {
            // Bounds are saved because setBounds changes the drawable object itself, and anything
            // else holding it would otherwise see the 0,0 bounds.
            val prev = bounds.left
            val prevT = bounds.top
            val prevE = bounds.right
            val prevB = bounds.bottom
            // draw at intrinsic size, then restore the original bounds
            Bitmap.createBitmap(distWidth, distHeight, Bitmap.Config.ARGB_8888).also {
                this.setBounds(0, 0, distWidth, distHeight)
                this.draw(Canvas(it))
                this.setBounds(prev, prevT, prevE, prevB)
            }
        }
    }
}

/**
 * Returns the drawable from getNewDrawable rather than getNewNotiDrawable, without turning it into
 * a bitmap; a null result is passed straight through.
 */
fun getFillPointIconDrawable(
    context: Context,
    @ColorRes colorId: Int,
    @ColorRes markColor: Int,
    size: Float = 1f
): Drawable? = PointThemeHelper.getNewDrawable(
    context = context,
    type = PointThemeHelper.IconType.FILL,
    fillColor = ContextCompat.getColor(context, colorId),
    backupColor = ContextCompat.getColor(context, markColor),
    scaleSize = size
)

/**
 * Follows the same flow as the button icon, but the fallback is the gray inspect coin.
 */
fun getFillPointInspectIconBitmap(
    context: Context,
    @ColorRes colorId: Int,
    @ColorRes backupColor: Int
): Bitmap = try {
    getFillPointIconBitmap(context, colorId, backupColor) ?: getGrayCoinBitmap(context)
} catch (ignore: IllegalArgumentException) {
    getGrayCoinBitmap(context)
}

/**
 * Passes size to both the helper and the blue-coin fallback, so the fallback image matches the
 * requested scale.
 */
fun getFillPointMarkIconBitmap(
    context: Context,
    @ColorRes colorId: Int,
    @ColorRes backupColor: Int,
    size: Float = 1f
): Bitmap = try {
    getFillPointIconBitmap(context, colorId, backupColor, size)
        ?: getBlueCoinBitmap(context, size)
} catch (ignore: IllegalArgumentException) {
    getBlueCoinBitmap(context, size)
}

/**
 * Picks the gray inspect coin for the theme using the same three-way choice, always at the
 * resource's own size.
 */
private fun getGrayCoinBitmap(context: Context): Bitmap = when (PrefRepository.PointTheme.name) {
    "포인트" -> {
        createScaledBitmap(context, R.drawable.avtcb_noti_inspect_coin_p, 1f)
    }

    "마일리지" -> {
        createScaledBitmap(context, R.drawable.avtcb_noti_inspect_coin_m, 1f)
    }

    else -> {
        createScaledBitmap(context, R.drawable.avtcb_noti_inspect_coin_c, 1f)
    }
}

val String.inAppPointName: String
    get() = PointThemeHelper.replaceName(this)

val String.inAppPointServerText: String
    get() = PointThemeHelper.replaceServerText(this)

/**
 * Sets the image only when the helper returns a drawable; otherwise the current image stays and
 * the result is null, so the Unit? return shows whether anything was set.
 */
private fun ImageView.setPointIcon(
    type: PointThemeHelper.IconType,
    @ColorRes colorId: Int,
    @ColorRes backupColor: Int,
    size: Float
): Unit? = PointThemeHelper.getNewDrawable(context, type, colorId, backupColor, size)?.run {
    setImageDrawable(this)
}

/**
 * Resolves both color resources and returns a STROKE drawable without attaching it to the view.
 */
fun ImageView.getStrokePointIconDrawable(
    @ColorRes colorId: Int,
    @ColorRes innerColor: Int = R.color.avt_theme_00000000,
    size: Float = 1f
): Drawable? = PointThemeHelper.getNewDrawable(context, PointThemeHelper.IconType.STROKE, ContextCompat.getColor(this.context, colorId), ContextCompat.getColor(this.context, innerColor), size)

/**
 * Picks the white button coin for the theme, at the resource's own size.
 */
private fun getWhiteCoinBitmap(context: Context): Bitmap = when (PrefRepository.PointTheme.name) {
    "포인트" -> {
        createScaledBitmap(context, R.drawable.avtcb_noti_button_coin_p, 1f)
    }

    "마일리지" -> {
        createScaledBitmap(context, R.drawable.avtcb_noti_button_coin_m, 1f)
    }

    else -> {
        createScaledBitmap(context, R.drawable.avtcb_noti_button_coin_c, 1f)
    }
}

/**
 * Turns both resources into color values before the private setPointIcon call.
 */
fun ImageView.setStrokePointIcon(
    @ColorRes colorId: Int,
    @ColorRes innerColor: Int = R.color.avt_theme_00000000,
    size: Float = 1f
): Unit? = setPointIcon(PointThemeHelper.IconType.STROKE, ContextCompat.getColor(context, colorId), ContextCompat.getColor(context, innerColor), size)


fun ImageView.setFillPointIcon(@ColorRes colorId: Int, @ColorRes markColor: Int, size: Float = 1f): Unit? = setPointIcon(PointThemeHelper.IconType.FILL, ContextCompat.getColor(context, colorId), ContextCompat.getColor(context, markColor), size)

fun ImageView.getFillPointIconDrawable(@ColorRes colorId: Int, @ColorRes markColor: Int, size: Float = 1f): Drawable? = PointThemeHelper.getNewDrawable(context, PointThemeHelper.IconType.FILL, ContextCompat.getColor(context, colorId), ContextCompat.getColor(context, markColor), size)

/**
 * Puts the icon in the left slot when isStart is true and the right slot otherwise. The other
 * three slots are set to null, so any compound drawables already there are removed. If the helper
 * returns null, nothing changes.
 */
private fun TextView.setPointIcon(
    type: PointThemeHelper.IconType,
    colorId: Int,
    backupColor: Int,
    size: Float,
    isStart: Boolean = false
) = PointThemeHelper.getNewDrawable(context, type, colorId, backupColor, size)?.run {
    if (isStart) {
        compoundDrawablesWithIntrinsicBoundStart(this)
    } else {
        compoundDrawablesWithIntrinsicBoundEnd(this)
    }
}

fun TextView.setStrokePointIcon(@ColorRes colorId: Int, @ColorRes innerColor: Int = R.color.avt_theme_00000000, size: Float = 1f, isStart: Boolean = false): Unit? = setPointIcon(PointThemeHelper.IconType.STROKE, ContextCompat.getColor(context, colorId), ContextCompat.getColor(context, innerColor), size, isStart)

fun TextView.setFillPointIcon(@ColorRes colorId: Int, @ColorRes markColor: Int, size: Float = 1f, isStart: Boolean = false): Unit? = setPointIcon(PointThemeHelper.IconType.FILL, ContextCompat.getColor(context, colorId), ContextCompat.getColor(context, markColor), size, isStart)

private fun TextView.compoundDrawablesWithIntrinsicBoundEnd(drawable: Drawable? = null) {
    compoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
}

private fun TextView.compoundDrawablesWithIntrinsicBoundStart(drawable: Drawable? = null) {
    compoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

/**
 * Takes Drawable objects, unlike the public overload in ViewExtension, which takes resource ids.
 */
private fun TextView.compoundDrawablesWithIntrinsicBounds(
    leftDrawable: Drawable? = null,
    topDrawable: Drawable? = null,
    rightDrawable: Drawable? = null,
    bottomDrawable: Drawable? = null,
) {
    this.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
}

/** The text with the host's point name, called as a function. */
@JvmName("pointNameCalled")
fun String.getInAppPointName(): String = this.inAppPointName

/**
 * Kotlin compiles both the String extension and this one-argument function to a static
 * getInAppPointName(String), so each needs its own JvmName to avoid a JVM signature clash.
 */
@JvmName("pointNameOfText")
fun getInAppPointName(text: String): String = text.inAppPointName

/**
 * Needs its own JvmName for the same reason, since it clashes with the top-level
 * getInAppPointServerText(text).
 */
@JvmName("pointServerTextCalled")
fun String.getInAppPointServerText(): String = this.inAppPointServerText

@JvmName("pointServerTextOf")
fun getInAppPointServerText(text: String): String = text.getInAppPointServerText()
