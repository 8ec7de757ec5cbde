/*
 * Binds one Alarm to a row of the alarm list. The alarm's check value sets four option toggles,
 * and the channel and display name fill two labels. The start time fills the third label, with a
 * notice in front once the alarm is past. Each bind also attaches new click listeners that report
 * which control was tapped by index.
 */
package com.renritix.tvmaster.view.alarmlist.holder

import android.annotation.SuppressLint
import android.view.View
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.ItemAlarmType1Binding
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.util.getString
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

class AlarmListItem1ViewHolder(itemView: View) :
    ViewHolderGeneralAbstract<ItemAlarmType1Binding>(itemView) {

    companion object {
        const val TYPE_DEFAULT = 0
    }


    @SuppressLint("SimpleDateFormat")
    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        // The cast throws ClassCastException if the recycler item is not an Alarm, so this holder
        // must only be paired with Alarm items.
        val alarm = itemForRecycler.item as Alarm

        alarm.check.let {
            // Each digit of the check value marks one option; 2 means checked
            val option1 = (Util.getDigit(4,  it) == 2)
            val option2 = (Util.getDigit(3, it) == 2)
            val option3 = (Util.getDigit(2, it) == 2)
            val option4 = (Util.getDigit(1, it) == 2)
            binding.option1.isChecked = option1
            binding.option2.isChecked = option2
            binding.option3.isChecked = option3
            binding.option4.isChecked = option4

            val num = Util.getChNo(alarm.chId)
            val name = Util.getChName(alarm.chId)
            // For channel number 7 named News, label1 reads "[7] News".
            binding.label1.text = "[" + num + "] " + name
            binding.label2.text = alarm.displayName.toString()
            // The brackets are part of the pattern, so they appear in every formatted time. The
            // time is Korean time, as in the guide, whatever the device zone.
            val formatter: DateFormat = SimpleDateFormat("[yyyy-MM-dd HH:mm]").apply { timeZone = TimeZone.getTimeZone("Asia/Seoul") }

            // The alarm start time has already passed
            if (Util.getNow() > alarm.start) {
                // An alarm starting exactly now still counts as pending, since the test is
                // strictly greater; start goes to Date(Long), so it is epoch milliseconds.
                binding.itemLayout.visibility = View.GONE
                binding.label3.text = R.string.alarm_guide_over.getString() + " " + formatter.format(
                    Date(alarm.start)
                )
            } else {
                binding.itemLayout.visibility = View.VISIBLE
                binding.label3.text = formatter.format(Date(alarm.start))
            }
            // Indexes 0 to 3 go with option1 to option4 and 4 with icon1; setOnClickListener
            // replaces the listener from the previous bind, so a recycled holder reports against
            // this holder's current alarm.
            binding.option1.setOnClickListener(
                AlarmItem1ClickListener(
                    this, 0
                )
            )
            binding.option2.setOnClickListener(
                AlarmItem1ClickListener(
                    this, 1
                )
            )
            binding.option3.setOnClickListener(
                AlarmItem1ClickListener(
                    this, 2
                )
            )
            binding.option4.setOnClickListener(
                AlarmItem1ClickListener(
                    this, 3
                )
            )
            binding.icon1.setOnClickListener(
                AlarmItem1ClickListener(
                    this, 4
                )
            )

        }
    }
}
