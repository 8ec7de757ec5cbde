/*
 * Turns a one-shot session-ready broadcast into an Rx completion: on delivery, the receiver
 * unregisters itself and completes the emitter it wraps.
 */
package com.zenvitec.buzzad.benefit.profile.data.repository

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import io.reactivex.CompletableEmitter

internal class SessionReadyReceiver(val callback: CompletableEmitter) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(this)
        callback.onComplete()
    }
}
