/*
 * Inflates an image-plus-description layout and restyles it for each PottoPlaceHolder.State by
 * setting the image saturation and a matching string. getView must run first: it stores the
 * context and the view references that updateView relies on.
 */
package com.zenvitec.buzzad.benefit.pop.potto.customization

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzresource.setImageViewSaturation

class DefaultPottoPlaceHolder : PottoPlaceHolder {
    /**
     * Both stay null until getView inflates the layout.
     */
    private var placeholderImage: ImageView? = null
    private var placeholderDescription: TextView? = null
    private lateinit var context: Context

    override fun getView(context: Context): View {
        this.context = context
        // With a null parent, the root's layout attributes from the XML are not applied.
        return LayoutInflater.from(context).inflate(R.layout.benefit_pop_potto_placeholder_image_description, null).apply {
            placeholderImage = findViewById(R.id.placeholderImage)
            placeholderDescription = findViewById(R.id.placeholderDescription)
        }
    }

    override fun updateView(state: PottoPlaceHolder.State) {
        // A call to updateView before getView does nothing.
        if (!::context.isInitialized) {
            return
        }

        // Saturation 1f goes with DRAWABLE, LAST_DAY and NEVER_PARTICIPATED, and 0f with
        // ALREADY_DRAWN and FAILED; each state also gets its own description string.
        when (state) {
            PottoPlaceHolder.State.DRAWABLE -> {
                placeholderImage?.setImageViewSaturation(1f)
                placeholderDescription?.text = context.getString(R.string.pop_potto_description_drawable)
            }
            PottoPlaceHolder.State.ALREADY_DRAWN -> {
                placeholderImage?.setImageViewSaturation(0f)
                placeholderDescription?.text = context.getString(R.string.pop_potto_description_already_drew)
            }
            PottoPlaceHolder.State.LAST_DAY -> {
                placeholderImage?.setImageViewSaturation(1f)
                placeholderDescription?.text = context.getString(R.string.pop_potto_description_succeeded)
            }
            PottoPlaceHolder.State.FAILED -> {
                placeholderImage?.setImageViewSaturation(0f)
                placeholderDescription?.text = context.getString(R.string.pop_potto_description_failed)
            }
            PottoPlaceHolder.State.NEVER_PARTICIPATED -> {
                placeholderImage?.setImageViewSaturation(1f)
                placeholderDescription?.text = context.getString(R.string.pop_potto_description_unqualified)
            }
        }
    }
}
