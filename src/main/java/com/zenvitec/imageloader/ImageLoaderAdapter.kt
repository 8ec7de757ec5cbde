/*
 * The contract an image library implements for ImageLoader, plus factories that build an adapter
 * with default or given settings.
 */
package com.zenvitec.imageloader

import android.widget.ImageView

interface ImageLoaderAdapter {
    fun displayImage(url: String?, view: ImageView)

    fun displayImage(url: String?, view: ImageView, options: Options)

    fun destroy()

    fun preloadImage(url: String?)
}

interface ImageLoaderAdapterFactory {
    fun create(): ImageLoaderAdapter

    fun create(config: Config): ImageLoaderAdapter
}
