package app.async

import java.util.concurrent.ThreadFactory

/** Creates threads with the given [name], marked as daemon when [daemon] is set. */
class DaemonThreadFactory(val name: String, val daemon: Boolean) : ThreadFactory {
    /**
     * Every thread gets the same name. Daemon threads don't keep the JVM alive.
     */
    override fun newThread(runnable: Runnable): Thread =
        Thread(runnable, name).apply {
            isDaemon = daemon
        }
}
