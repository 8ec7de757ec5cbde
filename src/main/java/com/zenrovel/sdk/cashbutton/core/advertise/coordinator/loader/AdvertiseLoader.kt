/*
 * Coordinators and loaders share this contract; TAG defaults to "ADLoader", and implementers may
 * override it, as BaseCoordinator does.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader

/** An ad loader that follows its screen: it requests, pauses, resumes and is released. */
interface AdvertiseLoader {
    val TAG: String get() = "ADLoader"

    fun requestAD()
    fun onPause()
    fun onResume()
    fun release()
}
