/*
 * Declares the four events a native loader sends up: a loaded view with the network unit that
 * filled it, a failure with its error, an impression and a click.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.loader

import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit

/**
 * What a NativeLoader reports to its adsviser.
 */
interface NativeLoaderCallback {
    fun onLoaded(view: View, networkUnit: AdsviserNetworkUnit)
    fun onFailed(error: AdsviserError)
    fun onImpression()
    fun onClicked()
}
