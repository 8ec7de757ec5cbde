/*
 * Per-request image settings, usually built with imageLoaderOptions, that an adapter reads
 * alongside Config.
 */
package com.zenvitec.imageloader

import android.graphics.Bitmap

/**
 * Per-image options: each one left null falls back to the loader's [Config].
 */
class Options {
    var priority: ImageLoader.Priority? = null
    val imageOptions = ImageOptions()
    val cacheOptions = CacheOptions()
    var imageLoaderListener: ImageLoaderListener? = null

    /**
     * Holds one listener only; a second call replaces the first.
     */
    fun addListener(listener: ImageLoaderListener) {
        imageLoaderListener = listener
    }

    class ImageOptions {
        var loadingImageResourceId: Int? = null
        var errorImageResourceId: Int? = null
        var emptyUrlImageResourceId: Int? = null
        var bitmapProcessor: BitmapProcessor? = null
        var bitmapConfig: Bitmap.Config? = null
    }

    class CacheOptions {
        var isMemoryCached: Boolean? = null
        var isDiskCached: Boolean? = null
    }

    fun interface BitmapProcessor {
        /**
         * Gets the decoded bitmap and returns the one to show, which may be the same object.
         */
        fun process(bitmap: Bitmap): Bitmap
    }

    interface ImageLoaderListener {
        fun onStart()

        fun onSuccess()

        fun onError(e: Exception)
    }
}

fun imageLoaderOptions(block: Options.() -> Unit): Options = Options().apply(block)
