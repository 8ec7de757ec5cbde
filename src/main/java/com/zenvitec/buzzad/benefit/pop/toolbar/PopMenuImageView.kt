/*
 * A toolbar menu icon view that inflates a layout holding the icon plus two badges: a plain dot
 * badge and a count badge. The constructor sets the drawable and applies a tint unless the tint
 * resource is RESOURCE_ID_NOT_SET. Callers then toggle the badges and retint the icon. changeTint
 * only acts on icons that already have a tint list, set at construction or through setIconTint.
 */
package com.zenvitec.buzzad.benefit.pop.toolbar

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.pop.R

@SuppressLint("ViewConstructor")
internal class PopMenuImageView @JvmOverloads constructor(
    context: Context,
    @DrawableRes val itemImageResId: Int,
    @ColorRes val tintResId: Int, // -1 인 경우 tint 하지 않음.
) : RelativeLayout(context) {
    /**
     * Inflating with this as root attaches the layout to this view and returns this view, so the
     * findViewById lookups below search the inflated children.
     */
    private val contentView: View = inflate(context, R.layout.benefit_pop_view_pop_menu, this)

    private val notificationBadge: ImageView = contentView.findViewById(R.id.notificationBadge)
    private val countNotificationBadgeLayout: LinearLayout = contentView.findViewById(R.id.countNotificationBadgeLayout)
    private val countNotificationBadgeNinePlus: ImageView = contentView.findViewById(R.id.countNotificationBadgeNinePlus)
    private val countNotificationBadge: TextView = contentView.findViewById(R.id.countNotificationBadge)
    private val imageMenuItem: ImageView = contentView.findViewById(R.id.imageMenuItem)

    init {
        imageMenuItem.setImageResource(itemImageResId)
        // With RESOURCE_ID_NOT_SET (-1), the icon keeps no tint list, which later makes changeTint
        // a no-op until setIconTint is called.
        if (tintResId != RESOURCE_ID_NOT_SET) {
            val color = ContextCompat.getColor(context, tintResId)
            ImageViewCompat.setImageTintList(imageMenuItem, ColorStateList.valueOf(color))
        }
    }

    /**
     * Retints only icons that already have a tint list, so untinted icons stay untinted. The
     * resource is resolved to a color int before it goes to setIconTint.
     */
    fun changeTint(tintResId: Int) {
        if (ImageViewCompat.getImageTintList(imageMenuItem) != null) {
            setIconTint(ContextCompat.getColor(context, tintResId))
        }
    }

    /**
     * Counts above 9 show the nine-plus image instead of text: 12 shows the image, while 7 shows
     * "7". Zero and negative counts are shown as text as given.
     */
    fun showCountNotificationBadge(count: Int) {
        countNotificationBadgeLayout.visibility = VISIBLE
        if (count > 9) {
            countNotificationBadgeNinePlus.visibility = VISIBLE
            countNotificationBadge.visibility = GONE
        } else {
            countNotificationBadgeNinePlus.visibility = GONE
            countNotificationBadge.visibility = VISIBLE
            countNotificationBadge.text = count.toString()
        }
    }

    /**
     * Hides the whole count layout, both the text and the nine-plus image.
     */
    fun hideCountNotificationBadge() {
        countNotificationBadgeLayout.visibility = GONE
    }

    fun hideNotificationBadge() {
        notificationBadge.visibility = GONE
    }

    /**
     * Applies the color even to icons built without a tint, after which changeTint also acts on
     * them.
     */
    fun setIconTint(@ColorInt color: Int) {
        ImageViewCompat.setImageTintList(imageMenuItem, ColorStateList.valueOf(color))
    }

    fun showNotificationBadge() {
        notificationBadge.visibility = VISIBLE
    }

    companion object {
        /**
         * Sentinel value for tintResId meaning the icon is left untinted.
         */
        const val RESOURCE_ID_NOT_SET = -1
    }
}
