/*
 * The sort key is chosen once in the constructor, and compare works on list rows, unwrapping each
 * row's item as an Alarm when it is one.
 */
package com.renritix.tvmaster.view.alarmlist.adapter

import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler

/**
 * Orders alarm rows for the sort dialog (R.string.alarm_sort_1..5): 0 start time, 1 start time
 * descending, 2 programme name, 3 channel name, else registration order (id). Rows without an
 * Alarm (header, message) stay in front.
 */
class AlarmComparator(private val index: Int) : Comparator<ItemForRecycler> {
    override fun compare(o1: ItemForRecycler, o2: ItemForRecycler): Int {
        val a1 = o1.item as? Alarm
        val a2 = o2.item as? Alarm
        // Any row that is not an Alarm ranks 0 and an Alarm ranks 1, so a header against an alarm
        // gives 0 - 1 = -1 and the header comes first, while two non-alarm rows compare equal.
        if (a1 == null || a2 == null) return (if (a1 == null) 0 else 1) - (if (a2 == null) 0 else 1)
        return when (index) {
            0 -> a1.start.compareTo(a2.start)
            // The operands are swapped to get the latest start first.
            1 -> a2.start.compareTo(a1.start)
            2 -> programName(a1).compareTo(programName(a2))
            3 -> a1.channelName.compareTo(a2.channelName)
            else -> a1.id.compareTo(a2.id)
        }
    }

    // One-shot rows show displayName, repeat rows show name (AlarmListItem1/2ViewHolder).
    private fun programName(alarm: Alarm) = if (alarm.type == 1) alarm.displayName else alarm.name
}
