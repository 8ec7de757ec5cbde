/*
 * RxJava error consumer that only logs: case 10 gets its own message and every other case the
 * generic one. Nothing is rethrown.
 */
package callbacks

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

/**
 * The error side of the feed screen's subscriptions; [case] picks the subscription (10: the
 * feed's external profile fetch). The error is logged and the feed goes on.
 */
class ErrorConsumer(private val case: Int) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        when (case) {
            10 -> BuzzLog.e("FeedFragment", "Failed to fetch the external profile", throwable)
            else -> BuzzLog.e("FeedFragment", "error", throwable)
        }
    }
}
