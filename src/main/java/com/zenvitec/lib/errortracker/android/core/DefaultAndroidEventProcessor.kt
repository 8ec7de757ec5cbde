/*
 * Fills in the app and device contexts that a Sentry event lacks, just before it is sent. Contexts
 * that are already set stay as they are. The app context always gets the package name, and version
 * details only when package info can be read.
 */
package com.zenvitec.lib.errortracker.android.core

import android.content.Context
import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.ILogger
import io.sentry.SentryEvent
import io.sentry.android.core.BuildInfoProvider
import io.sentry.protocol.App
import io.sentry.protocol.Device

/**
 * Adds the host app (package, version name and code) and the device (maker, model) to each event
 * that does not carry them yet.
 */
class DefaultAndroidEventProcessor(
    context: Context,
    private val logger: ILogger,
    private val buildInfoProvider: BuildInfoProvider,
) : EventProcessor {
    /**
     * Keeps the application context when there is one, so holding it does not pin the context
     * passed in. Otherwise it falls back to the given context.
     */
    private val context: Context = context.applicationContext ?: context

    override fun process(event: SentryEvent, hint: Hint): SentryEvent {
        if (event.contexts.app == null) {
            val app = App()
            app.appIdentifier = context.packageName
            // If package info cannot be read, the app context keeps its identifier but gets no
            // version name or build.
            ContextUtils.getPackageInfo(context, logger)?.let { info ->
                app.appVersion = info.versionName
                app.appBuild = ContextUtils.getVersionCode(info)
            }
            event.contexts.setApp(app)
        }
        if (event.contexts.device == null) {
            val device = Device()
            device.manufacturer = buildInfoProvider.manufacturer
            device.model = buildInfoProvider.model
            event.contexts.setDevice(device)
        }
        // The same event is returned after being changed in place. Returning it rather than null
        // keeps the event from being dropped.
        return event
    }
}
