package com.zenvitec.lib.errortracker

import android.content.Context
import com.zenvitec.lib.errortracker.android.core.AndroidLogger
import com.zenvitec.lib.errortracker.android.core.DefaultAndroidEventProcessor
import io.sentry.ILogger
import io.sentry.SentryOptions
import io.sentry.android.core.r_2
import io.sentry.l1_2
import io.sentry.m1_2
import io.sentry.p_2
import java.io.File
import jh.a_2
import lh.e_2

internal class BuzzSentryOptionsConfigurator(
    private val context: Context,
    private val dsn: String,
    private val logger: ILogger = AndroidLogger(),
) {
    /**
     * Local settings come first; merging userOptions last lets its dsn and flag take effect.
     */
    fun createConfiguredOptions(): SentryOptions {
        val options = SentryOptions(false)
        options.logger = logger
        configureCache(context, options)
        configureEventProcessor(context, options)
        configureBeforeSend(options)
        val userOptions = p_2.a(e_2.f(), logger)
        userOptions.a = dsn
        userOptions.f = true
        options.merge(userOptions)
        return options
    }

    private fun configureCache(
        context: Context,
        options: SentryOptions,
    ) {
        // Own subdirectory under the app cache keeps these files apart.
        options.cacheDirPath = File(context.cacheDir, "buzzsentry").absolutePath
        val cacheDirPath = options.cacheDirPath
        // The disk cache is set only for a non-empty path; mkdirs also creates missing parents.
        if (cacheDirPath != null && cacheDirPath.isNotEmpty()) {
            val dirs = File(cacheDirPath)
            dirs.mkdirs()
            options.envelopeDiskCache = a_2.e(options)
        }
        options.addIntegration(l1_2(m1_2({ options.cacheDirPath }, 1)))
    }

    private fun configureEventProcessor(
        context: Context,
        options: SentryOptions,
    ) {
        options.addEventProcessor(
            DefaultAndroidEventProcessor(
                context,
                xi.e_2(0),
                r_2(logger),
            ),
        )
    }

    // Only events that contain a com.zenvitec stack frame are sent
    private fun configureBeforeSend(options: SentryOptions) {
        // Returning null from beforeSend drops the event.
        options.setBeforeSend { event, _ ->
            if (!ExceptionUtils.isZenvitecEvent(event)) null else event
        }
    }

    /**
     * The global init gets an empty dsn; this library's dsn goes only into
     * createConfiguredOptions.
     */
    fun configureForInit(options: SentryOptions) {
        options.dsn = ""
    }

    companion object
}
