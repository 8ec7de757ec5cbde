/*
 * Ties an image view's visibility to its load: hidden but still taking space while loading, shown
 * on success, and removed from layout on error.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.view.View
import android.widget.ImageView
import com.zenvitec.imageloader.Options

class ImageVisibilityListener(
    private val imageView: ImageView,
) : Options.ImageLoaderListener {
    override fun onStart() {
        imageView.visibility = View.INVISIBLE
    }

    override fun onSuccess() {
        imageView.visibility = View.VISIBLE
    }

    override fun onError(e: Exception) {
        imageView.visibility = View.GONE
    }
}
