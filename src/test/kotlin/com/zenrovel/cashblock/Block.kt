/*
 * Starts a BlockServer on a free port and sets the cashblock.url system property to its base URL;
 * close stops the server and clears the property. Tests hold it in use so the server stops even
 * when an assertion fails. await polls for answers that arrive asynchronously.
 */
package com.zenrovel.cashblock

import android.os.Looper
import cashblock.server.BlockServer
import org.robolectric.Shadows.shadowOf

/** The cashblock server stand-in on a free port, with the SDK pointed at it. */
class Block : AutoCloseable {
    val server: BlockServer = BlockServer.start(0)

    init {
        System.setProperty("cashblock.url", server.baseUrl())
    }

    /** Runs the main looper until [value] answers (background replies post to it), for [timeoutMs] at most. */
    fun <T> await(timeoutMs: Long = 5000, value: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(20)
        }
    }

    override fun close() {
        server.stop()
        System.clearProperty("cashblock.url")
    }
}
