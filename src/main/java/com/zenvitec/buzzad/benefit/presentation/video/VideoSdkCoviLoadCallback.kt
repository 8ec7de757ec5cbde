/*
 * Answers the player's Wi-Fi check from the transport of the device's active network.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.zenvitec.lib.covi.internal.domain.model.WifiStateChecker

/**
 * Tells the Covi player whether the device is on Wi-Fi (for videos that auto-play on Wi-Fi only).
 */
internal class VideoSdkCoviLoadCallback(private val context: Context) : WifiStateChecker {
    override fun isWifiEnabled(): Boolean {
        // Any missing piece gives false: no connectivity service, no active network, or no
        // capabilities for it. Only the active network is read, and it counts only when it has the
        // Wi-Fi transport.
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork) ?: return false
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
