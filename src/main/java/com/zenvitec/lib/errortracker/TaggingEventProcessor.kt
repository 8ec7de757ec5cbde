/*
 * Collects tags and, as an event processor, writes them onto the global Sentry scope whenever an
 * event or transaction passes through; the event itself is returned unchanged.
 */
package com.zenvitec.lib.errortracker

import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.ndk.NdkScopeObserver
import io.sentry.protocol.SentryTransaction

/**
 * Copies the collected tags onto the current Sentry scope each time an event or transaction is processed.
 */
class TaggingEventProcessor : EventProcessor {
    /**
     * Keyed by tag name, so adding an existing key replaces its value; tags are never removed and
     * are written again for every processed event.
     */
    private val tags = HashMap<String, String>()

    private fun flushTags() {
        for ((key, value) in tags) {
            Sentry.getCurrentHub().configureScope { scope ->
                scope.setTag(key, value)

                val options = scope.options as? SentryAndroidOptions ?: return@configureScope
                // With scope sync on, each tag is also forwarded to every scope observer so the
                // NDK layer sees it too.
                if (options.isEnableScopeSync) {
                    for (observer in options.scopeObservers) {
                        (observer as NdkScopeObserver).setTag(key, value)
                    }
                }
            }
        }
    }

    fun addTag(
        key: String,
        value: String,
    ) {
        tags[key] = value
    }

    override fun process(
        event: SentryEvent,
        hint: Hint,
    ): SentryEvent {
        flushTags()
        return event
    }

    override fun process(
        transaction: SentryTransaction,
        hint: Hint,
    ): SentryTransaction {
        flushTags()
        return transaction
    }
}
