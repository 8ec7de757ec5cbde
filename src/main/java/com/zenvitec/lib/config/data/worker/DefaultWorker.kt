/*
 * Computes work eagerly inside run() and wraps the result in a Single.
 */
package com.zenvitec.lib.config.data.worker

import io.reactivex.Single

open class DefaultWorker<T>(
    val work: () -> T,
) {
    open fun run(): Single<T> {
        return Single.just(work.invoke())
    }
}
