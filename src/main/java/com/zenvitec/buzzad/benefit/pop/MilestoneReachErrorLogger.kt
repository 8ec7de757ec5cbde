/*
 * Logs errors from the milestone-reach subscription under the pedometer header adapter's tag.
 */
package com.zenvitec.buzzad.benefit.pop

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

internal object MilestoneReachErrorLogger: Consumer<Throwable> {
    override fun accept(it: Throwable) {
        BuzzLog.e(PedometerPopHeaderViewAdapter.TAG, it)
    }
}
