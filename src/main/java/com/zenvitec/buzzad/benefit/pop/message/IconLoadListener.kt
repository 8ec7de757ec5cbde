/*
 * Keeps the message view's layoutButton hidden while the icon is loading or after loading fails,
 * and shows it only once the icon loads.
 */
package com.zenvitec.buzzad.benefit.pop.message

import androidx.core.view.isVisible

import com.zenvitec.imageloader.Options

internal class IconLoadListener(
    private val messageView: DefaultPopCustomMessageView,
) : Options.ImageLoaderListener {
    override fun onStart() {
        messageView.layoutButton.isVisible = false
    }

    override fun onSuccess() {
        messageView.layoutButton.isVisible = true
    }

    override fun onError(e: Exception) {
        messageView.layoutButton.isVisible = false
    }
}
