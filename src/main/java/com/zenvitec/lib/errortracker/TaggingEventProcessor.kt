package com.zenvitec.lib.errortracker

import io.sentry.EventProcessor
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.android.ndk.NdkScopeObserver
import nh.x_2

/**
 * Copies the collected tags onto the current Sentry scope each time an event or transaction is processed.
 */
class TaggingEventProcessor : EventProcessor {
    private val tags = HashMap<String, String>()

    private fun flushTags() {
        for ((key, value) in tags) {
            // Each tag is written in its own scope update; tags are never removed, only replaced.
            Sentry.b().f { scope ->
                scope.h[key] = value

                val options = scope.k
                // With scope sync on, each observer is cast to NdkScopeObserver; any other type
                // throws ClassCastException.
                if (options.isEnableScopeSync) {
                    for (observer in options.scopeObservers) {
                        (observer as NdkScopeObserver).b(key, value)
                    }
                }
            }
        }
    }

    fun addTag(
        key: String,
        value: String,
    ) {
        // A repeated key replaces the earlier value.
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
        transaction: x_2,
        hint: Hint,
    ): x_2 {
        flushTags()
        return transaction
    }
}
