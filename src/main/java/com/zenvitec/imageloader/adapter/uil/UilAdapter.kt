/*
 * Adapts Universal Image Loader to the module's ImageLoaderAdapter interface. The plain
 * displayImage overload passes straight through to UIL. The Options overload builds a
 * DisplayImageOptions from per-call settings and falls back to the shared Config for the bitmap
 * format and cache flags. It also wraps any listener so that UIL callbacks reach onStart, onError
 * and onSuccess. destroy and preloadImage forward to the same wrapped loader.
 */
package com.zenvitec.imageloader.adapter.uil

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.Options
import com.zenvitec.lib.BuzzLog
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.core.process.BitmapProcessor

internal class UilAdapter(
    private val uil: ImageLoader,
    private val config: Config,
) : ImageLoaderAdapter {
    override fun displayImage(
        url: String?,
        view: ImageView,
    ) {
        // No options are passed, so UIL uses the default display options set when the loader was
        // initialised.
        uil.displayImage(url, view)
    }

    override fun displayImage(
        url: String?,
        view: ImageView,
        options: Options,
    ) {
        // UIL fixes thread priority in its configuration at init, so a per-call priority cannot be
        // honoured and is only logged.
        if (options.priority != null) {
            BuzzLog.d(
                TAG,
                "UIL cannot loading priority after initialization",
            )
        }

        val displayImageOptionsBuilder: DisplayImageOptions.Builder = DisplayImageOptions.Builder()

        // Each placeholder is set only when given; otherwise the builder's default of no
        // placeholder applies.
        options.imageOptions.loadingImageResourceId?.let { loadingImageResourceId ->
            displayImageOptionsBuilder.showImageOnLoading(loadingImageResourceId)
        }

        options.imageOptions.errorImageResourceId?.let { errorImageResourceId ->
            displayImageOptionsBuilder.showImageOnFail(errorImageResourceId)
        }

        options.imageOptions.emptyUrlImageResourceId?.let { emptyUrlImageResourceId ->
            displayImageOptionsBuilder.showImageForEmptyUri(emptyUrlImageResourceId)
        }

        // Wraps the module's processor in UIL's BitmapProcessor, which runs on the decoded bitmap
        // before it is displayed.
        options.imageOptions.bitmapProcessor?.let { bitmapProcessor ->
            displayImageOptionsBuilder.postProcessor(BitmapProcessor { bitmap -> bitmapProcessor.process(bitmap) })
        }

        // A per-call value overrides the config. For example, a null bitmapConfig in the options
        // falls back to config.bitmapConfig.
        if (options.imageOptions.bitmapConfig != null) {
            displayImageOptionsBuilder.bitmapConfig(options.imageOptions.bitmapConfig)
        } else {
            displayImageOptionsBuilder.bitmapConfig(config.bitmapConfig)
        }

        // These cache flags are nullable: null inherits the Config value, while true or false
        // overrides it for this request only.
        if (options.cacheOptions.isMemoryCached != null) {
            displayImageOptionsBuilder.cacheInMemory(options.cacheOptions.isMemoryCached!!)
        } else {
            displayImageOptionsBuilder.cacheInMemory(config.cacheConfig.isMemoryCached)
        }

        if (options.cacheOptions.isDiskCached != null) {
            displayImageOptionsBuilder.cacheOnDisk(options.cacheOptions.isDiskCached!!)
        } else {
            displayImageOptionsBuilder.cacheOnDisk(config.cacheConfig.isDiskCached)
        }

        val displayImageOptions = displayImageOptionsBuilder.build()

        // This is null when no listener is supplied, and UIL takes a null listener.
        val listener =
            options.imageLoaderListener?.let { imageLoaderListener ->
                object : ImageLoadingListener {
                    override fun onLoadingStarted(
                        imageUri: String?,
                        view: View?,
                    ) {
                        imageLoaderListener.onStart()
                    }

                    override fun onLoadingFailed(
                        imageUri: String?,
                        view: View?,
                        failReason: FailReason?,
                    ) {
                        // A failure that arrives with a null FailReason does not notify the
                        // listener. Otherwise the error message joins the failure type and its
                        // cause.
                        failReason?.let {
                            val e = Exception("${it.type}: ${it.cause}")
                            imageLoaderListener.onError(e)
                        }
                    }

                    override fun onLoadingComplete(
                        imageUri: String?,
                        view: View?,
                        loadedImage: Bitmap?,
                    ) {
                        imageLoaderListener.onSuccess()
                    }

                    // A cancelled load reaches neither onSuccess nor onError.
                    override fun onLoadingCancelled(
                        imageUri: String?,
                        view: View?,
                    ) {
                        // Do Nothing
                    }
                }
            }

        uil.displayImage(url, view, displayImageOptions, listener)
    }

    override fun destroy() {
        // Destroys the wrapped loader. When that loader is the singleton from UilAdapterFactory,
        // every adapter sharing it is affected.
        uil.destroy()
    }

    override fun preloadImage(url: String?) {
        // Loads with no target view and no listener, so the image is only fetched and cached
        // according to the default options.
        uil.loadImage(url, null)
    }

    companion object {
        private const val TAG = "com.zenvitec.imageloader.adapter.uil.UilAdapter"
    }
}
