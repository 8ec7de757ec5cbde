/*
 * Runs after the user's alarm list is read. It appends the snapshot's alarms to the given list and
 * keeps those that are enabled, not type 2 and already started. It then removes each kept alarm
 * from the database by its id, sending each removal's success and failure to separate callbacks. A
 * failed read only shows a toast and stops the refresh spinner.
 */
package com.renritix.tvmaster.view.alarmlist

import app.async.MultiCallback
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.util.Util

class RemovePastAlarmListener(
    private val fragment: AlarmList1Fragment,
    private val alarms: ArrayList<Alarm?>
) : ValueEventListener {

    override fun onDataChange(snapshot: DataSnapshot) {
        if (fragment._binding == null) return
        for (snap in snapshot.children) {
            alarms.add(snap.getValue(Alarm::class.java))
        }
        // Reversed before filtering, so kept alarms are handled in reverse snapshot order.
        alarms.reverse()

        // 켜져 있고 type 이 2가 아니며 시작 시간이 지난 알림만 남깁니다
        val it = alarms.iterator()
        while (it.hasNext()) {
            val next = it.next()!!
            if (!next.enabled) {
                it.remove()
                continue
            }
            if (next.type == 2) {
                it.remove()
                continue
            }
            // For example, start 1000 with now 1500 is kept and deleted below, while start 2000 is
            // dropped from the list.
            if (Util.getNow() >= next.start) {
                continue
            }
            it.remove()
        }

        val size = alarms.size
        Log.e(fragment.TAG, "size : $size")

        for (alarm in alarms) {
            fragment.database.getReference(
                "users/${fragment.user.uid}/alarm_list/${alarm!!.id}"
            ).removeValue()
                .addOnSuccessListener(MultiCallback(CallbackDispatcher(fragment, 0), 25))
                .addOnFailureListener(AlarmList1Listener(fragment))
        }
        // Posted after 1300 ms, without waiting for the removals to finish.
        fragment.postDelayed(1300L, TabTitleUpdater(fragment, 1))
    }

    override fun onCancelled(error: DatabaseError) {
        if (fragment._binding == null) return
        Util.toast("\uc0ad\uc81c\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4. \ub124\ud2b8\uc6cc\ud06c\ub97c \ud655\uc778\ud574\uc8fc\uc138\uc694.", false)
        fragment.binding.swipeRefreshLayout.isRefreshing = false
    }
}
