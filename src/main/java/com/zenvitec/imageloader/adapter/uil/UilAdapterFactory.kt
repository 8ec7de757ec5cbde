/*
 * Creates UilAdapter instances around UIL's process-wide ImageLoader singleton. The first
 * create(config) call that finds the singleton uninitialised configures it from that Config:
 * default display options, an LRU disk cache with two fallbacks, thread priority and download
 * timeouts. Later calls keep whatever configuration is already in place, so only the first
 * Config's global settings take effect. Each adapter still applies its own Config per request when
 * the Options overload is used.
 */
package com.zenvitec.imageloader.adapter.uil

import android.content.Context
import com.zenvitec.imageloader.Config
import com.zenvitec.imageloader.ImageLoaderAdapter
import com.zenvitec.imageloader.ImageLoaderAdapterFactory
import com.zenvitec.imageloader.imageLoaderConfig
import com.zenvitec.lib.BuzzLog
import com.nostra13.universalimageloader.cache.disc.DiskCache
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.download.BaseImageDownloader
import com.nostra13.universalimageloader.utils.StorageUtils
import java.io.IOException

class UilAdapterFactory(
    private val context: Context,
) : ImageLoaderAdapterFactory {
    /**
     * An empty builder block yields a Config holding only its defaults.
     */
    override fun create(): ImageLoaderAdapter = create(imageLoaderConfig { })

    override fun create(config: Config): ImageLoaderAdapter {
        val uilImageLoader: ImageLoader =
            ImageLoader.getInstance().apply {
                // UIL allows one configuration per singleton. This check makes every later call
                // reuse the existing setup and ignore the global parts of the new config.
                if (!this.isInited) {
                    val imageLoaderConfigurationBuilder =
                        ImageLoaderConfiguration.Builder(context).apply {
                            defaultDisplayImageOptions(
                                DisplayImageOptions.Builder()
                                    .cacheInMemory(config.cacheConfig.isMemoryCached)
                                    .cacheOnDisk(config.cacheConfig.isDiskCached)
                                    .bitmapConfig(config.bitmapConfig)
                                    .build(),
                            )
                        }

                    // The disk cache is tried in order: a size-limited LRU cache in the individual
                    // cache directory, then one in the app's own cache directory, then an
                    // unlimited cache in the default cache directory. Each IOException is logged
                    // before the next option is tried.
                    val finalDiskCache: DiskCache =
                        try {
                            LruDiskCache(
                                StorageUtils.getIndividualCacheDirectory(
                                    context,
                                    config.cacheConfig.cacheDirectoryName,
                                ),
                                DefaultConfigurationFactory.createFileNameGenerator(),
                                config.cacheConfig.maxCacheSize,
                            )
                        } catch (e: IOException) {
                            BuzzLog.e(TAG, e)

                            try {
                                LruDiskCache(
                                    StorageUtils.getOwnCacheDirectory(
                                        context,
                                        config.cacheConfig.cacheDirectoryName,
                                    ),
                                    DefaultConfigurationFactory.createFileNameGenerator(),
                                    config.cacheConfig.maxCacheSize,
                                )
                            } catch (e: IOException) {
                                BuzzLog.e(TAG, e)

                                // Passing null for the reserve directory means there is no second
                                // location, and this cache has no size bound.
                                UnlimitedDiskCache(
                                    StorageUtils.getCacheDirectory(context),
                                    null,
                                    DefaultConfigurationFactory.createFileNameGenerator(),
                                )
                            }
                        }

                    imageLoaderConfigurationBuilder.diskCache(finalDiskCache)

                    // Maps the three module priorities onto Java thread priorities 1, 5 and 10;
                    // the when is exhaustive over LOW, MEDIUM and HIGH.
                    val threadPriority: Int =
                        when (config.priority) {
                            com.zenvitec.imageloader.ImageLoader.Priority.LOW -> Thread.MIN_PRIORITY
                            com.zenvitec.imageloader.ImageLoader.Priority.MEDIUM -> Thread.NORM_PRIORITY
                            com.zenvitec.imageloader.ImageLoader.Priority.HIGH -> Thread.MAX_PRIORITY
                        }

                    imageLoaderConfigurationBuilder.threadPriority(threadPriority)

                    // BaseImageDownloader takes its connect and read timeouts as Int milliseconds,
                    // hence the conversions.
                    imageLoaderConfigurationBuilder.imageDownloader(
                        BaseImageDownloader(
                            context,
                            config.timeoutConfig.connectTimeoutLimit.toInt(),
                            config.timeoutConfig.readTimeoutLimit.toInt(),
                        ),
                    )

                    init(imageLoaderConfigurationBuilder.build())
                }
            }

        return create(uilImageLoader, config)
    }

    /**
     * Wraps any supplied loader as it is, so a loader that was already configured skips the
     * singleton setup above.
     */
    fun create(
        uilImageLoader: ImageLoader,
        config: Config,
    ): ImageLoaderAdapter = UilAdapter(uilImageLoader, config)

    companion object {
        private const val TAG = "com.zenvitec.imageloader.adapter.uil.UilAdapterFactory"
    }
}
