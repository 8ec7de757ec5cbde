/*
 * Contract for an external account link: reports login state, opens point history, takes a
 * lifecycle to observe, and requests a point history message for a view and native ad, calling the
 * listener on confirm.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.extauth

import android.view.View
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

interface NaverpayManager {
    fun isLoggedIn(): Boolean
    fun openPointHistory()
    fun setLifecycleObserver(lifecycle: Lifecycle)
    fun requestPointHistoryMessage(view: View, nativeAd: NativeAd, listener: PointHistorySnackBarListener)

    interface PointHistorySnackBarListener {
        fun onConfirm()
    }
}
