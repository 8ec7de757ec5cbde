/*
 * Forwards every call unchanged to the adapter, so caching, threading and null-url handling are
 * for the adapter to define.
 */
package com.zenvitec.imageloader

import android.widget.ImageView

/**
 * Shows images from urls in image views through the adapter of the image library in use.
 */
class ImageLoader(private val adapter: ImageLoaderAdapter) {
    enum class Priority {
        LOW,
        MEDIUM,
        HIGH,
    }

    fun displayImage(url: String?, view: ImageView) = adapter.displayImage(url, view)

    fun displayImage(url: String?, view: ImageView, options: Options) = adapter.displayImage(url, view, options)

    fun preloadImage(url: String?) = adapter.preloadImage(url)

    fun destroy() = adapter.destroy()
}
