package com.zenvitec.buzzad.benefit.profile.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import gg.k_2

/**
 * Unregisters itself before calling back, so one registration reacts only to the first broadcast.
 */
internal class SessionReadyReceiver(val callback: k_2) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(this)
        callback.a()
    }
}
