/*
 * Bridges RxBus session events to BroadcastReceiver callbacks, calling onReceive with an empty
 * Intent on the main thread whenever a matching event arrives. One map keyed by receiver holds the
 * live subscription for every receiver, so a receiver is subscribed to at most one event type at a
 * time and any further registration of it is ignored. Each register call needs a matching
 * unregister call to dispose the subscription and drop the stored receiver.
 */
package com.zenvitec.buzzad.benefit.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.event.SessionChangedEvent
import com.zenvitec.buzzad.benefit.event.SessionReadyEvent
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

object SessionEventBroadcastManager {
    private const val TAG = "SessionReadyBroadcastManager"
    /**
     * Shared by both event types; an entry stays until an unregister call removes it, keeping the
     * receiver and its context reachable.
     */
    private val subscriptions = HashMap<BroadcastReceiver, Disposable?>()

    @JvmStatic
    fun registerSessionReadyBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver, userProfile: UserProfile? = null) {
        // A profile that already has a session key counts as ready, so the receiver runs at once
        // on the calling thread and nothing is stored; a later unregister call then finds no entry
        // and does nothing.
        if (userProfile != null && userProfile.sessionKey != null) {
            broadcastReceiver.onReceive(context, Intent())
        } else {
            if (!subscriptions.containsKey(broadcastReceiver)) {
                // The error handler only logs; an Rx error ends the stream, but the entry stays in
                // the map, so registering the same receiver again is skipped until it is
                // unregistered.
                val subscription = RxBus.register(SessionReadyEvent::class.java)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { broadcastReceiver.onReceive(context, Intent()) },
                        { error -> BuzzLog.e(TAG, error.toString()) }
                    )

                subscriptions[broadcastReceiver] = subscription
            } else {
                BuzzLog.d(TAG, "the broadcastReceiver is already registered")
            }
        }
    }

    @JvmStatic
    fun registerSessionChangedBroadcastReceiver(context: Context, broadcastReceiver: BroadcastReceiver) {
        // Because the map is shared, a receiver already registered for ready events is also turned
        // away here.
        if (!subscriptions.containsKey(broadcastReceiver)) {
            val subscription = RxBus.register(SessionChangedEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { broadcastReceiver.onReceive(context, Intent()) },
                    { error -> BuzzLog.e(TAG, error.toString()) }
                )
            subscriptions[broadcastReceiver] = subscription
        } else {
            BuzzLog.d(TAG, "the broadcastReceiver is already registered")
        }
    }

    @JvmStatic
    fun unregisterSessionReadyBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        // Removes the receiver's entry whichever event type it was registered for; an unknown
        // receiver gives null and nothing is disposed.
        val removedSubscription = subscriptions.remove(broadcastReceiver)
        removedSubscription?.dispose()
    }

    @JvmStatic
    fun unregisterSessionChangedBroadcastReceiver(broadcastReceiver: BroadcastReceiver) {
        val removedSubscription = subscriptions.remove(broadcastReceiver)
        removedSubscription?.dispose()
    }
}
