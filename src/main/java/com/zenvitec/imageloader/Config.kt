/*
 * Default settings that an image loader adapter is built with; imageLoaderConfig changes them
 * inside a lambda.
 */
package com.zenvitec.imageloader

import android.graphics.Bitmap

/**
 * Loader-wide defaults; [Options] override them per image.
 */
class Config {
    var bitmapConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
    var priority: ImageLoader.Priority = ImageLoader.Priority.MEDIUM
    val cacheConfig = CacheConfig()
    val timeoutConfig = TimeoutConfig()

    class CacheConfig {
        var isMemoryCached: Boolean = true
        var isDiskCached: Boolean = true
        var cacheDirectoryName: String = "zenvitec-images"
        // 50 × 1024 × 1024 = 52,428,800.
        var maxCacheSize: Long = 50L * 1024 * 1024
    }

    class TimeoutConfig {
        var connectTimeoutLimit: Long = 5_000L
        var readTimeoutLimit: Long = 20_000L
    }
}

/**
 * Starts from the defaults, so only what the block sets changes.
 */
fun imageLoaderConfig(block: Config.() -> Unit): Config = Config().apply(block)
