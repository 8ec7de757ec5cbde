/*
 * Clears the pager's swipePending flag once its scheduled delay passes.
 */
package com.renritix.tvmaster.view.common

import java.util.TimerTask

class PrepareTimerTask(val pager : CustomViewPager) : TimerTask() {

    override fun run() {
        pager.swipePending = false
    }
}
