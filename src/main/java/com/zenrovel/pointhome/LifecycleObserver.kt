/*
 * Adapts three lambdas to a DefaultLifecycleObserver; any lambda left out does nothing.
 */
package com.zenrovel.pointhome

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs the given actions on the host's resume, pause and destroy.
 */
internal class LifecycleObserver(
    private val onResume: () -> Unit = {},
    private val onPause: () -> Unit = {},
    private val onDestroy: () -> Unit = {},
) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) = onResume()

    override fun onPause(owner: LifecycleOwner) = onPause()

    override fun onDestroy(owner: LifecycleOwner) {
        // The observer unregisters itself before it runs the destroy action, so the owner drops it
        // and no later events reach it.
        owner.lifecycle.removeObserver(this)
        onDestroy()
    }
}
