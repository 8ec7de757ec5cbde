/*
 * A LiveData that delivers each value set through setValue once. setValue raises a pending flag,
 * and the wrapping observer clears it atomically before forwarding. An observer that
 * re-subscribes, or a second observer, does not receive the same value again.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Deliver each set value only once
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Fires an event that carries no data, so observers receive null.
     */
    fun call() {
        value = null
    }
}
