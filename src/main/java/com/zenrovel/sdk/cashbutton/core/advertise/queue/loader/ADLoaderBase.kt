/*
 * Each subclass names its kind through loaderType and logs under TAG; show's default action is
 * empty, so show() may be called without one.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

/** One full-screen ad of the queue: it loads, shows, follows the activity and is released. */
abstract class ADLoaderBase {
    protected val TAG: String = "ADLoader"

    abstract val loaderType: ADLoaderType

    abstract fun requestAD()

    /** Shows the loaded ad; action tells whether it showed. */
    abstract fun show(action: (Boolean) -> Unit = {})

    abstract fun onPause()

    abstract fun onResume()

    abstract fun release()
}
