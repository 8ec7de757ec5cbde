/*
 * Sends Google Analytics user ids and event hits through the tracker held by the APP instance. The
 * tracker is read once, when this object is first accessed, so APP must already provide it by
 * then. Each sendEvent logs its fields and then sends one event hit; the three-argument form
 * always sends a value of 0.
 */
package com.renritix.tvmaster.util

import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.renritix.tvmaster.APP

object GAHelper {

    private val TAG = GAHelper::class.java.simpleName

    private val mTracker: Tracker = APP.getInstance2().mTracker

    fun setUserId(uesrId: String) {
        if(mTracker == null) {
            return
        }

        // "&uid" is the Measurement Protocol user-id parameter; setting it on the tracker attaches
        // it to this tracker's later hits.
        mTracker.set("&uid", uesrId)
    }

    fun sendEvent(category: String, action: String, label: String) {
        if(mTracker == null) {
            return
        }

        Log.e(TAG, "================================================================")
        Log.e(TAG, "카테고리 - $category")
        Log.e(TAG, "액션 - $action")
        Log.e(TAG, "라벨 - $label")
        Log.e(TAG, "================================================================")

        // 빌더 생성
        mTracker.send(
            HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(0)
                .build()
        )
    }

    /**
     * Same as the overload above, except that the caller's value is logged and sent instead of 0.
     */
    fun sendEvent(category: String, action: String, label: String, value: Long) {
        if(mTracker == null) {
            return
        }

        Log.e(TAG, "================================================================")
        Log.e(TAG, "카테고리 - $category")
        Log.e(TAG, "액션 - $action")
        Log.e(TAG, "라벨 - $label")
        Log.e(TAG, "벨류 - $value")
        Log.e(TAG, "================================================================")

        // 빌더 생성
        mTracker.send(
            HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build()
        )
    }
}
