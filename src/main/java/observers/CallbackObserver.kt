/*
 * Connects an RxJava Single to two plain consumers. The subscription arrives through onSubscribe
 * and is held so that dispose can cancel it. A success goes to one consumer and an error to the
 * other, but only while the observer is not disposed. If dispose comes before the subscription,
 * onSubscribe disposes that subscription at once.
 */
package observers

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

/**
 * A Single's observer that hands the value to [onSuccess] and the error to [onError]; disposing
 * it disposes the subscription.
 */
class CallbackObserver<T : Any>(
    private val successConsumer: Consumer<in T>,
    private val errorConsumer: Consumer<in Throwable>,
) : SingleObserver<T>, Disposable {
    private val upstream = AtomicReference<Disposable?>()
    @Volatile
    private var disposed = false

    override fun onSubscribe(d: Disposable) {
        if (disposed) d.dispose() else upstream.set(d)
    }

    override fun onSuccess(t: T) {
        if (!disposed) successConsumer.accept(t)
    }

    override fun onError(e: Throwable) {
        if (!disposed) errorConsumer.accept(e)
    }

    override fun dispose() {
        disposed = true
        // getAndSet(null) clears the held subscription, so a second dispose finds null and does
        // nothing.
        upstream.getAndSet(null)?.dispose()
    }

    override fun isDisposed(): Boolean = disposed
}
