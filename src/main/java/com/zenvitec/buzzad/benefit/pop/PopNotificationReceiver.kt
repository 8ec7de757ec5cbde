/*
 * Reacts to one broadcast action: it shows the pop for the unit id in the intent, then starts the
 * content activity in a new task. Intents with another action or without a unit id are ignored,
 * and an IllegalStateException raised along the way is only logged.
 */
package com.zenvitec.buzzad.benefit.pop

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zenvitec.lib.BuzzLog

/**
 * Taps on the pop's notifications (e.g. the pedometer's): shows the pop of the unit and opens its
 * content screen.
 */
class PopNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_SHOW_POP_AND_OPEN_FEED) return
        // A missing unit id ends handling silently, with nothing shown.
        val unitId = intent.getStringExtra(EXTRA_UNIT_ID) ?: return
        try {
            val component = BuzzAdPop.getPopComponent(context, unitId)
            component.showPopUseCase().showPop()
            val feedIntent = Intent(context, PopContentActivity::class.java)
                .putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID", unitId)
                .putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS", component.popConfig().popUtilityLayoutHandlerClass)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(feedIntent)
        } catch (e: IllegalStateException) {
            BuzzLog.e(TAG, e)
        }
    }

    companion object {
        private const val TAG = "PopNotificationReceiver"
        /**
         * The action and extra strings are public so the notification's intent can be built with
         * the same values.
         */
        const val ACTION_SHOW_POP_AND_OPEN_FEED = "com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.ACTION_SHOW_POP_AND_OPEN_FEED"
        const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.pop.PopNotificationReceiver.EXTRA_UNIT_ID"
    }
}
