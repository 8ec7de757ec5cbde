/*
 * Decides whether a Sentry event belongs to this library, for the send filter. isZenvitecEvent
 * walks each exception of the event and defers to isZenvitecException, which scans the stack
 * frames for a matching module; the first match returns true. A null event, no exceptions, no
 * frames or only null modules all yield false.
 */
package com.zenvitec.lib.errortracker

import io.sentry.SentryEvent
import io.sentry.protocol.SentryException

class ExceptionUtils {
    companion object {
        fun isZenvitecEvent(event: SentryEvent?): Boolean {
            val exceptions = event?.let { it.exceptions }
            exceptions?.let {
                for (exception in it) {
                    if (isZenvitecException(exception = exception)) {
                        return true
                    }
                }
            }

            return false
        }

        fun isZenvitecException(exception: SentryException): Boolean {
            val frames = exception.stacktrace?.frames
            frames?.let {
                for (frame in it) {
                    val module = frame.module
                    // Substring match, so any module name containing com.zenvitec anywhere counts.
                    module?.let { m ->
                        if (m.contains("com.zenvitec")) {
                            return true
                        }
                    }
                }
            }

            return false
        }
    }
}
