package com.zenvitec.lib.errortracker

import android.content.Context
import io.sentry.Hub
import io.sentry.IHub
import io.sentry.NoOpHub
import io.sentry.NoOpLogger
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions

class BuzzErrorTracker internal constructor(
    context: Context,
    dsn: String,
) {
    private val eventProcessor: TaggingEventProcessor = TaggingEventProcessor()

    private val hub: IHub

    init {
        // NoOpLogger here keeps setup quiet instead of the default AndroidLogger.
        val configurator = BuzzSentryOptionsConfigurator(context, dsn, NoOpLogger.getInstance())
        if (Sentry.getCurrentHub() == NoOpHub.getInstance()) {
            SentryAndroid.init(context, NoOpLogger.getInstance()) { options: SentryAndroidOptions ->
                configurator.configureForInit(options)
            }
        }
        // Reports go through this tracker's own Hub, built from the configurator's options
        // carrying the given dsn. Without a dsn there is nowhere to report to: a Hub refuses an
        // empty dsn, so the tracker keeps Sentry's no-op hub.
        this.hub = if (dsn.isEmpty()) NoOpHub.getInstance() else Hub(configurator.createConfiguredOptions())
        runIntegrations(hub)
        installEventProcessor(hub)
    }

    companion object {
        /**
         * This is a function for calling from customer.
         * **returns** Zenvitec error tracker instance.
         */
        @JvmStatic
        fun init(
            context: Context,
            sentryDSN: String,
        ): BuzzErrorTracker {
            return BuzzErrorTracker(context, sentryDSN)
        }
    }

    /**
     * Tags are kept by the processor and copied to the scope on each processed event or
     * transaction.
     */
    fun addTag(
        key: String,
        value: String,
    ) {
        eventProcessor.addTag(key, value)
    }

    private fun installEventProcessor(hub: IHub) {
        hub.options
            .addEventProcessor(
                eventProcessor,
            )
    }

    private fun runIntegrations(hub: IHub) {
        val integrations = hub.options.integrations
        val options = hub.options
        for (integration in integrations) {
            integration.register(hub, options)
        }
    }
}
