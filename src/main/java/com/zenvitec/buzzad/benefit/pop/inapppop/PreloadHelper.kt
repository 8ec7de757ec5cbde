/*
 * Collects preload subscriptions in one CompositeDisposable. clear() disposes all of them but,
 * unlike dispose(), leaves the helper able to take new ones.
 */
package com.zenvitec.buzzad.benefit.pop.inapppop

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** The in-app pop's pending preloads; clear() drops them when the pop is hidden. */
internal class PreloadHelper {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun clear() {
        disposables.clear()
    }
}
