/*
 * Collects Rx disposables and disposes them together, either when disposeAll is called or when the
 * given lifecycle reaches ON_DESTROY, after which it stops observing. Without a lifecycle, only
 * disposeAll releases them.
 */
package com.renritix.tvmaster.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArrayList

class CustomCompositeDisposable(var lifecycle: Lifecycle? = null) : LifecycleObserver {

    /**
     * The copy-on-write list lets disposeAll iterate a snapshot while other threads add entries.
     */
    val disposables = CopyOnWriteArrayList<Disposable>()

    init {
        lifecycle?.addObserver(this)
    }

    fun disposeAll() {
        val iterator = disposables.iterator()
        while (iterator.hasNext()) {
            iterator.next().dispose()
        }
        disposables.clear()
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disposeAll()
        lifecycle?.removeObserver(this)
    }
}
