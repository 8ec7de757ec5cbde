/*
 * Each call passes the url, the view and any Options straight to one ImageLoader built on the
 * image loader library's adapter. A null url is passed through as it is.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.widget.ImageView
import com.zenvitec.imageloader.ImageLoader
import com.zenvitec.imageloader.Options
import com.zenvitec.imageloader.adapter.uil.UilAdapterFactory

/**
 * Shows ad and article images (over the image loader library).
 */
class BuzzImageLoader(context: Context) {
    /**
     * Takes the application context, so the loader never holds the Activity or view context it was
     * given.
     */
    private val imageLoader = ImageLoader(UilAdapterFactory(context.applicationContext).create())

    fun displayImage(url: String?, imageView: ImageView) {
        imageLoader.displayImage(url, imageView)
    }

    fun displayImage(url: String?, imageView: ImageView, options: Options) {
        imageLoader.displayImage(url, imageView, options)
    }
}
