/*
 * A LiveData that delivers each set value at most once. setValue raises a shared pending flag, and
 * each observer's wrapper clears it with compareAndSet before forwarding. As a result, a value is
 * not delivered again when an observer re-attaches, and with several observers only the first to
 * run receives it.
 */
package com.zenvitec.buzzad.benefit.pop.util

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import java.util.concurrent.atomic.AtomicBoolean

// 설정된 값을 한 번만 전달하는 이벤트용 LiveData
internal class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        const val VERSION_INITIAL = 0
    }

    private val pending: AtomicBoolean = AtomicBoolean(false)
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, Observer<T> { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun call() {
        // Works as a signal with no payload: observers receive null.
        setValue(null)
    }
}
