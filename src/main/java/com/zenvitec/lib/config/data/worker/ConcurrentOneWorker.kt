package com.zenvitec.lib.config.data.worker

import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.AsyncSubject

/**
 * Worker that can call [work] one time at time.
 * 1. When [run] is called but there is not a running work, it will call [work]
 * 2. When [run] is called and there is a running work, it will not call [work]
 */
class ConcurrentOneWorker<T : Any>(
    work: () -> T
) : DefaultWorker<T>(work) {
    private var worker: AsyncSubject<T>? = null
    private val compositeDisposable = CompositeDisposable()

    companion object {
        private const val TAG = "ConcurrentOneWorker"
    }

    /**
     * Each call returns a value that joins the one running work, or starts it if none is running.
     */
    override fun run(): Single<T> {
        return Single.create(::subscribeToWorker)
            .subscribeOn(Schedulers.io())
    }

    // Callers subscribe on io threads at once: the check for a stored worker and its start are one step.
    @Synchronized
    private fun subscribeToWorker(emitter: SingleEmitter<T>) {
        // Only a caller that finds no stored worker starts the work. Later callers reuse it until
        // clearWorker resets it.
        var current = worker
        if (current == null) {
            val subject = AsyncSubject.create<T>()
            current = subject
            // Stored before the work starts: the work may finish (and clear it) at once.
            this.worker = subject
            // Runs the work once, then clears the shared subject when it finishes
            val completable = Completable.fromCallable { produceWork(subject, this@ConcurrentOneWorker) }
                .doFinally(::clearWorker)
                .subscribeOn(Schedulers.io())
            val observer = completable.subscribe(::logWorkCompleted) { error: Throwable -> onWorkFailed(subject, error) }
            compositeDisposable.add(observer)
        }
        // Every caller, including the one that started the work, subscribes to the same stored
        // worker, so all receive the same result or error.
        val disposable = current
            .subscribeOn(Schedulers.io())
            .subscribe({ onWorkSuccess(emitter, it) }, { emitError(emitter, it) })
        compositeDisposable.add(disposable)
    }

    private fun produceWork(subject: AsyncSubject<T>, worker: ConcurrentOneWorker<T>) {
        // If work() throws, the failure reaches onWorkFailed, which passes it to the waiting
        // callers.
        subject.onNext(worker.work())
        subject.onComplete()
    }

    @Synchronized
    private fun clearWorker() {
        // Clearing the worker after finishing lets the next run() start the work again.
        worker = null
    }

    private fun logWorkCompleted() {
        BuzzLog.d(TAG, "Work is completed")
    }

    private fun onWorkSuccess(emitter: SingleEmitter<T>, it: T) {
        emitter.onSuccess(it)
    }

    private fun onWorkFailed(subject: AsyncSubject<T>, it: Throwable) {
        BuzzLog.d(TAG, "Work is failed")
        subject.onError(it)
    }

    private fun emitError(emitter: SingleEmitter<T>, it: Throwable) {
        emitter.onError(it)
    }
}
