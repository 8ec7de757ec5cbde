/*
 * Polling helpers for Robolectric tests, plus a WorkManager reset: both waits drain the main
 * looper between checks so results posted there from background threads get delivered, and both
 * fail with an AssertionError once the timeout passes.
 */
package com.zenvitec

import android.content.Context
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done], while the requests run on their own threads, for [timeoutMs] at most. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    // done is checked before the deadline, so a condition that turns true on the last pass still
    // returns normally.
    while (!done()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        // Idling runs the callbacks queued on the main thread, and the sleep lets the worker
        // threads make progress.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/** Runs the main looper until [value] answers, for [timeoutMs] at most. */
fun <T> await(timeoutMs: Long = 10_000, value: () -> T?): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        // Idles before reading, so a value that is posted to the main looper is seen on the very
        // first pass.
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        if (System.currentTimeMillis() > end) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}

/**
 * WorkManager of the test's application [app] (a host's merged manifest starts it through androidx.startup):
 * the one a former test's application set up is dropped first.
 */
fun freshWorkManager(app: Context, configuration: Configuration = Configuration.Builder().build()) {
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        // Both statics are cleared because WorkManager.initialize refuses to run while an instance
        // already exists.
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
    WorkManager.initialize(app, configuration)
}
