/*
 * Base fragment that records its own destruction and exposes isAvailable. isAvailable is a guard
 * that is true only while the fragment is not destroyed, has an activity and is added. onDestroy
 * sets the flag, and nothing clears it again for this instance.
 */
package com.zenrovel.sdk.cashbutton.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

internal abstract class AppBaseFragment : Fragment() {
    private var isDestroyed = false
    protected val glider: RequestManager = Glide.with(CashButtonConfig.appContext)

    val isAvailable: Boolean
        get() = if (this.isDestroyed) {
            false
        } else {
            try {
                (activity != null && isAdded)
            } catch (e: Exception) {
                LogTracer.e { "${this.javaClass.simpleName} -> isAvailable -> Exception:{ ${e.message} }" }
                false
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogTracer.i { "${this.javaClass.simpleName} -> LifeCycle -> onCreate(isDestroyed:${isDestroyed})" }
    }

    override fun onDestroy() {
        super.onDestroy()
        isDestroyed = true
        LogTracer.i { "${this.javaClass.simpleName} -> LifeCycle -> onDestroy(isDestroyed:${isDestroyed})" }
    }
}
