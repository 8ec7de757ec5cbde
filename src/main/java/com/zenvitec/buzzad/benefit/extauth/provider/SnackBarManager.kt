/*
 * Holds a point-reward message for a logged-in provider and shows it as a snackbar once the
 * observed screen resumes. requestPointHistoryMessage checks login, keeps a weak reference to the
 * anchor view and picks the text by ad type. The ON_RESUME callback then posts the runnable with a
 * one-second delay, and ON_DESTROY cancels it. Subclasses supply the provider name used in the
 * login check.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.google.android.material.snackbar.Snackbar

import java.lang.ref.WeakReference

abstract class SnackBarManager(
    private val context: Context,
    private val loadCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase,
    private val loadAccountIdUseCase: LoadExternalAuthAccountIdUseCase
) : LifecycleObserver {
    /**
     * Held weakly so a pending message does not keep a destroyed view alive; if the reference is
     * cleared, the runnable does nothing.
     */
    private var anchorViewRef: WeakReference<View>? = null

    private var message: String? = null

    private val tag = "SnackBarManager"
    /**
     * Bound to the constructing thread's looper; on a thread without one, the handler is null and
     * messages are never posted.
     */
    private val handler: Handler? = if (Looper.myLooper() == null) {
        null
    } else {
        Handler(Looper.myLooper()!!)
    }

    // Shows the pending point message on the anchor view after the screen resumes.
    private val hideRunnable = Runnable {
        val anchorView = anchorViewRef?.get() ?: return@Runnable
        val pendingMessage = message ?: return@Runnable
        Snackbar.make(anchorView, pendingMessage, Snackbar.LENGTH_LONG).show()
        // Cleared after showing so later resumes do not repeat the same snackbar.
        message = null
    }

    abstract val providerName: String
    abstract val pointHistoryUrl: String

    @Suppress("DEPRECATION")
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        if (message.isNullOrEmpty().not()) {
            // Removing first keeps repeated resumes from queueing more than one post.
            handler?.removeCallbacks(hideRunnable)
            handler?.postDelayed(hideRunnable, 1000L)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        handler?.removeCallbacks(hideRunnable)
    }

    fun isLoggedIn(): Boolean {
        val name = providerName
        // Logged in only when the current provider's id equals this subclass's name and a
        // non-empty account id is stored.
        return name == loadCurrentProviderUseCase.execute()?.id &&
                loadAccountIdUseCase.execute().isNullOrEmpty().not()
    }

    fun requestPointHistoryMessage(view: View, ad: Ad) {
        if (isLoggedIn().not()) {
            return
        }

        // set anchor view
        anchorViewRef = WeakReference(view)
        // set message
        message = if (ad.isActionType) {
            // Example: an action-type CPS ad gets the cps text, any other action ad gets the cpa
            // text, and any non-action ad gets the cpm text.
            if (ad.isCps) {
                context.getString(R.string.bz_extauth_snackbar_point_reward_cps)
            } else {
                context.getString(R.string.bz_extauth_snackbar_point_reward_cpa)
            }
        } else {
            context.getString(R.string.bz_extauth_snackbar_point_reward_cpm)
        }
    }

    fun setLifecycleObserver(lifecycle: Lifecycle) {
        lifecycle.addObserver(this@SnackBarManager)
    }
}
