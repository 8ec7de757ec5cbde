package com.zenvitec.lib.config.data.worker

import com.zenvitec.lib.BuzzLog
import dh.e_2
import eh.b_2
import gg.Single
import gg.d0_2
import ig.a_2
import og.i_2
import pg.d_2
import java.util.concurrent.Callable

/**
 * Worker that can call [work] one time at time.
 * 1. When [run] is called but there is not a running work, it will call [work]
 * 2. When [run] is called and there is a running work, it will not call [work]
 */
class ConcurrentOneWorker<T>(
    work: () -> T
) : DefaultWorker<T>(work) {
    private var worker: b_2<T>? = null
    private val compositeDisposable = a_2()

    companion object {
        private const val TAG = "ConcurrentOneWorker"
    }

    /**
     * Each call returns a value that joins the one running work, or starts it if none is running.
     */
    override fun run(): Single<T> {
        return Single.c(::subscribeToWorker)
            .o(e_2.a)
    }

    private fun subscribeToWorker(emitter: d0_2<T>) {
        // Only a caller that finds no stored worker starts the work. Later callers reuse it until
        // clearWorker resets it.
        if (worker == null) {
            val subject = b_2<T>()
            // Runs the work once, then clears the shared subject when it finishes
            val completable = d_2(
                0,
                pg.b_2(Callable { produceWork(subject, this@ConcurrentOneWorker) }, 3),
                ::clearWorker
            ).e(e_2.a)
            val observer = i_2({ error: Throwable -> onWorkFailed(subject, error) }, ::logWorkCompleted)
            completable.c(observer)
            compositeDisposable.b(observer)
            this.worker = subject
        }
        // Every caller, including the one that started the work, subscribes to the same stored
        // worker, so all receive the same result or error.
        val disposable = worker!!
            .subscribeOn(e_2.a)
            .subscribe({ onWorkSuccess(emitter, it) }, { emitError(emitter, it) })
        compositeDisposable.b(disposable)
    }

    private fun produceWork(subject: b_2<T>, worker: ConcurrentOneWorker<T>) {
        // If work() throws, the failure reaches onWorkFailed, which passes it to the waiting
        // callers.
        subject.onNext(worker.work())
        subject.onComplete()
    }

    private fun clearWorker() {
        // Clearing the worker after finishing lets the next run() start the work again.
        worker = null
    }

    private fun logWorkCompleted() {
        BuzzLog.d(TAG, "Work is completed")
    }

    private fun onWorkSuccess(emitter: d0_2<T>, it: T) {
        emitter.a(it)
    }

    private fun onWorkFailed(subject: b_2<T>, it: Throwable) {
        BuzzLog.d(TAG, "Work is failed")
        subject.onError(it)
    }

    private fun emitError(emitter: d0_2<T>, it: Throwable) {
        emitter.b(it)
    }
}
