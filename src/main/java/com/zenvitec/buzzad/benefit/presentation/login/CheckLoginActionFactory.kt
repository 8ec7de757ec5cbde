/*
 * Builds deferred actions for one feed entry; nothing runs until execute is called. Feed openers
 * live in one map shared by all instances and keyed by container type. The open action looks up
 * its opener only when it executes.
 */
package com.zenvitec.buzzad.benefit.presentation.login

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import io.mattcarroll.hover.HoverViewStateType
import java.util.concurrent.ConcurrentHashMap

/**
 * The actions of one unit's feed entry: the login check that runs ahead of opening the feed, and the
 * opening of the feed in its container (the module that owns a container registers its opener).
 */
class CheckLoginActionFactory(private val context: Context, private val unitId: String) {
    fun interface Action {
        fun execute()
    }

    fun interface FeedOpener {
        fun open(context: Context, stateType: HoverViewStateType, uri: String?, unitId: String, entryPoint: EntryPoint?)
    }

    /** No external login is asked for here, so the check passes and runs the callback. */
    fun getCheckLoginAction(callback: Runnable): Action = Action { callback.run() }

    fun getFeedOpenAction(
        feedContainerType: FeedContainerType,
        stateType: HoverViewStateType,
        uri: String?,
        unitId: String,
        entryPoint: EntryPoint?,
    ): Action = Action {
        // Looked up at execute time, so an opener registered after the action was built is still
        // found. If none is registered, execute throws IllegalStateException.
        val opener = feedOpeners[feedContainerType]
            ?: throw IllegalStateException("No feed opener is registered for $feedContainerType")
        // Passes the unitId given to this method, not the one given to the constructor.
        opener.open(context, stateType, uri, unitId, entryPoint)
    }

    companion object {
        @JvmStatic
        val feedOpeners: MutableMap<FeedContainerType, FeedOpener> = ConcurrentHashMap()
    }
}
