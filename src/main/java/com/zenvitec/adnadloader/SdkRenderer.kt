/*
 * Base class for network ad renderers. A subclass binds a loaded ad into the views an
 * AdnViewBinder supplies and releases it in destroy. createSponsoredTextView builds the shared
 * "sponsored" label that subclasses add to their layout.
 */
package com.zenvitec.adnadloader

import android.content.Context
import android.os.Build
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvitec.imageloader.ImageLoader

abstract class SdkRenderer {
    abstract fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader)

    abstract fun destroy()

    fun createSponsoredTextView(context: Context): TextView {
        return TextView(context).apply {
            val layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            setLayoutParams(layoutParams)
            // setTextAppearance(int) exists only from API 23 (M); older devices need the
            // deprecated overload that takes a Context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setTextAppearance(R.style.bzv_h8)
            } else {
                setTextAppearance(context, R.style.bzv_h8)
            }
            setTextColor(ContextCompat.getColor(context, R.color.bz_text_description))
            // Turns off the font's extra top and bottom padding so the label's height matches its
            // text.
            includeFontPadding = false
            setText(R.string.default_sponsored_text)
        }

    }
}
