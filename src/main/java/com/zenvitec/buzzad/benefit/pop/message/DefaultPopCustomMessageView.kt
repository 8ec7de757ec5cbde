/*
 * Shows a pop preview message made of a title, a countdown line and a logo icon. updateView writes
 * the message into the title and formats the remaining seconds into the description string.
 * updateIcon loads the icon through BuzzImageLoader with an IconLoadListener, which shows or hides
 * layoutButton as the load progresses.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.imageloader.imageLoaderOptions

internal class DefaultPopCustomMessageView @JvmOverloads constructor(
    context: Context,
) : PopCustomMessageView(context) {
    // The layout has to be inflated before the views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.bz_view_custom_preview_message, this)
    }

    private val titleView: TextView = findViewById(R.id.textTitle)
    private val descriptionView: TextView = findViewById(R.id.textDescription)
    /**
     * Internal rather than private so that IconLoadListener can show or hide it.
     */
    internal val layoutButton: ViewGroup = findViewById(R.id.layoutButton)
    private val logoImage: ImageView = findViewById(R.id.logoImage)

    override fun updateIcon(iconUrl: String?) {
        val options =
            imageLoaderOptions {
                imageLoaderListener = IconLoadListener(this@DefaultPopCustomMessageView)
            }

        BuzzImageLoader(context).displayImage(iconUrl, logoImage, options)
    }

    override fun updateView(
        message: String?,
        remainSeconds: Int,
    ) {
        titleView.text = message
        descriptionView.text = context.getString(R.string.bz_pop_message_view_description, remainSeconds)
    }

    /**
     * Reads back the title, so it returns whatever message the last updateView call set.
     */
    override fun getMessage(): String = titleView.text.toString()

    override fun getDurationInSeconds(): Int = 5
}
