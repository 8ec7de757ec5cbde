/*
 * A MutableLiveData that passes each set value to one observer callback at most. setValue raises
 * the pending flag, and the wrapped observer clears it atomically before it forwards the value. If
 * several observers are registered, only the first to clear the flag gets that value.
 */
package com.zenvitec.buzzad.benefit.pop.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Deliver only the first change after each setValue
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
     * Assigning value goes through the overridden setValue, so this raises the flag and sends a
     * null event.
     */
    fun call() {
        value = null
    }
}
