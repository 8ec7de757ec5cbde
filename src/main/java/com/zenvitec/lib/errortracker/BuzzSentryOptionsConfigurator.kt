/*
 * Builds the Sentry options for the error tracker's own Hub and supplies the settings for the
 * global Sentry init. createConfiguredOptions layers a logger, an on-disk envelope cache, an
 * Android event processor and a send filter onto fresh options, then merges in externally
 * configured values with the tracker's dsn forced in. configureForInit is applied separately, to
 * the options of the global init.
 */
package com.zenvitec.lib.errortracker

import android.content.Context
import com.zenvitec.lib.errortracker.android.core.AndroidLogger
import com.zenvitec.lib.errortracker.android.core.DefaultAndroidEventProcessor
import io.sentry.ExternalOptions
import io.sentry.ILogger
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SendFireAndForgetEnvelopeSender
import io.sentry.SentryOptions
import io.sentry.android.core.BuildInfoProvider
import io.sentry.cache.EnvelopeCache
import io.sentry.config.PropertiesProviderFactory
import java.io.File

internal class BuzzSentryOptionsConfigurator(
    private val context: Context,
    private val dsn: String,
    private val logger: ILogger = AndroidLogger(),
) {
    fun createConfiguredOptions(): SentryOptions {
        val options = SentryOptions()
        options.setLogger(logger)
        configureCache(context, options)
        configureEventProcessor(context, options)
        configureBeforeSend(options)
        // External settings come from the properties provider; the dsn and the uncaught-exception
        // handler are assigned after they are read, so these two always take the tracker's values
        // whatever the external config says.
        val userOptions = ExternalOptions.from(PropertiesProviderFactory.create(), logger)
        userOptions.dsn = dsn
        userOptions.enableUncaughtExceptionHandler = true
        options.merge(userOptions)
        return options
    }

    private fun configureCache(
        context: Context,
        options: SentryOptions,
    ) {
        // Cached envelopes live in a buzzsentry folder inside the app cache dir; the folder is
        // created before EnvelopeCache is built on it.
        options.cacheDirPath = File(context.cacheDir, "buzzsentry").absolutePath
        val cacheDirPath = options.cacheDirPath
        if (cacheDirPath != null && cacheDirPath.isNotEmpty()) {
            val dirs = File(cacheDirPath)
            dirs.mkdirs()
            options.setEnvelopeDiskCache(EnvelopeCache.create(options))
        }
        // The sender reads cacheDirPath each time it is asked, and the integration only acts once
        // the tracker registers the hub's integrations.
        options.addIntegration(SendCachedEnvelopeFireAndForgetIntegration(SendFireAndForgetEnvelopeSender { options.cacheDirPath }))
    }

    private fun configureEventProcessor(
        context: Context,
        options: SentryOptions,
    ) {
        options.addEventProcessor(
            DefaultAndroidEventProcessor(
                context,
                logger,
                BuildInfoProvider(logger),
            ),
        )
    }

    // Only events that contain a com.zenvitec stack frame are sent
    private fun configureBeforeSend(options: SentryOptions) {
        options.setBeforeSend { event, _ ->
            if (!ExceptionUtils.isZenvitecEvent(event)) null else event
        }
    }

    fun configureForInit(options: SentryOptions) {
        // The global init gets an empty dsn, while this library's reports go through the tracker's
        // own Hub, which is built with the real dsn.
        options.dsn = ""
    }

    companion object
}
