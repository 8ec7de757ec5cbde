/*
 * Holds the alarm list for a recycler view. setAlarms loads alarms into both a full copy and the
 * visible list, filterItems rebuilds the visible list from that copy by a query, and sortItems
 * orders the visible list. Both loads sort first and then insert a view-type 107 row at index 0,
 * so that row stays first whatever the sort order. Alarm rows use view types 103 and 104, which
 * are the only types getAlarmCount counts.
 */
package com.renritix.tvmaster.view.alarmlist.adapter

import androidx.fragment.app.FragmentActivity
import com.renritix.tvmaster.R
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.alarmlist.holder.AlarmListItem1ViewHolder
import com.renritix.tvmaster.view.alarmlist.holder.AlarmListItem2ViewHolder
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.adapter.MyRecyclerAdapter
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import java.util.Locale

class AlarmListRecyclerAdapter(
    context: FragmentActivity,
    items: ArrayList<ItemForRecycler>,
    adUnit: String,
    listener: RecyclerListener,
) : MyRecyclerAdapter(context, items, listener)
{
    /**
     * Unfiltered source for filterItems; only setAlarms fills it.
     */
    val allItems: ArrayList<ItemForRecycler> = ArrayList()

    init
    {
        // Types 103 and 104 share one layout but bind through different holders.
        viewHolderManager.registerViewHolder(103, R.layout.item_alarm_type1, AlarmListItem1ViewHolder::class.java)
        viewHolderManager.registerViewHolder(104, R.layout.item_alarm_type1, AlarmListItem2ViewHolder::class.java)
    }

    fun filterItems(sortIndex: Int, queryText: String)
    {
        // Spaces are stripped from both the query and the fields, so the query "ab c" matches a
        // name "a bc".
        val queryString : String = queryText.replace(" ", "")
        var lowercaseQuery = queryString.lowercase(Locale.getDefault())

        items.clear()
        // A query that is empty after stripping, such as all spaces, shows every alarm.
        if (lowercaseQuery == "")
        {
            items.addAll(allItems)
        } else
        {
            for (item: ItemForRecycler in allItems)
            {
                // Only Alarm entries are checked; each is added at most once, at the first field
                // that contains the query.
                if (item.item is Alarm)
                {
                    val alarm: Alarm = item.item as Alarm
                    // channel number is compared without lowercasing
                    val hash1: String? = Util.getChNo(alarm.chId)?.replace(" ", "")
                    val hash2: String? = alarm.channelName?.replace(" ", "")?.lowercase(Locale.getDefault())
                    val hash3: String? = alarm.name?.replace(" ", "")?.lowercase(Locale.getDefault())
                    val hash4: String? = alarm.displayName?.replace(" ", "")?.lowercase(Locale.getDefault())

                    if (hash1!!.contains(lowercaseQuery))
                    {
                        items.add(item)
                    } else if (hash2!!.contains(lowercaseQuery))
                    {
                        items.add(item)
                    } else if (hash3 != null && hash3.contains(lowercaseQuery))
                    {
                        items.add(item)
                    } else if (hash4 != null && hash4.contains(lowercaseQuery))
                    {
                        items.add(item)
                    }
                }
            }
        }

        // Sorting runs before the 107 row is inserted, so the comparator sees only alarm rows.
        sortItems(sortIndex)

        items.add(0, ItemForRecycler(107, null))
    }

    /**
     * Counts only types 103 and 104, leaving out the 107 and 101 rows; after setAlarms with 5
     * alarms it returns 5.
     */
    fun getAlarmCount(): Int
    {
        val filtered = ArrayList<ItemForRecycler>()
        for (item in items)
        {
            if (item.viewType == 103 || item.viewType == 104)
            {
                filtered.add(item)
            }
        }
        return filtered.toList().size
    }

    fun setAlarms(sortIndex: Int, alarms: ArrayList<*>)
    {
        items.clear()
        allItems.clear()

        val newItems: ArrayList<ItemForRecycler> = ArrayList()
        for (data in alarms)
        {
            val alarm = data as Alarm
            // Type 1 gets view type 103; every other type value gets 104.
            if (alarm.type == 1)
                newItems.add(ItemForRecycler(103, alarm))
            else
                newItems.add(ItemForRecycler(104, alarm))
        }
        items.addAll(newItems)
        allItems.addAll(newItems)

        sortItems(sortIndex)

        items.add(0, ItemForRecycler(107, null))
    }

    override fun getItemId(position: Int): Long
    {
        return items[position].hashCode().toLong()
    }

    /**
     * Index 4 and any unknown index use AlarmComparator(4), registration order.
     */
    fun sortItems(index: Int) = when (index)
    {
        0 -> items.sortWith(AlarmComparator(0))
        1 -> items.sortWith(AlarmComparator(1))
        2 -> items.sortWith(AlarmComparator(2))
        3 -> items.sortWith(AlarmComparator(3))
        else -> items.sortWith(AlarmComparator(4))
    }

    /**
     * Replaces the visible list with a 101 text row under a 107 row; allItems is left as it was,
     * so a later non-empty query still filters the earlier alarms.
     */
    fun showEmptyMessage()
    {
        items.clear()
        items.add(ItemForRecycler(101, "데이터가 없습니다.\n재로딩하려면 밑으로 당겨주세요 :)"))
        items.add(0, ItemForRecycler(107, null))
    }

}
