/*
 * Binds one Alarm to the same row layout as AlarmListItem1ViewHolder, in a reduced form. The four
 * toggles follow the check value, icon2 and the time label are hidden, and the remaining labels
 * show channel and programme name behind fixed prefixes. Clicks go to AlarmItem2ClickListener with
 * indexes 0 to 3 for the toggles and 4 for icon1.
 */
package com.renritix.tvmaster.view.alarmlist.holder

import android.view.View
import com.renritix.tvmaster.databinding.ItemAlarmType1Binding
import com.renritix.tvmaster.model.http.Alarm
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import java.util.ArrayList

class AlarmListItem2ViewHolder(itemView: View) :
    ViewHolderGeneralAbstract<ItemAlarmType1Binding>(itemView) {

    companion object {
        const val TYPE_DEFAULT = 0
    }

    override fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler) {
        // The cast throws if the recycler item is not an Alarm.
        val alarm = itemForRecycler.item as Alarm

        alarm.check.let {
            // Each digit of the check value marks one option; 2 means checked
            val option1 = (Util.getDigit(4, it) == 2)
            val option2 = (Util.getDigit(3, it) == 2)
            val option3 = (Util.getDigit(2, it) == 2)
            val option4 = (Util.getDigit(1, it) == 2)

            binding.icon2.visibility = View.GONE
            binding.label3.visibility = View.GONE

            binding.option1.isChecked = option1
            binding.option2.isChecked = option2
            binding.option3.isChecked = option3
            binding.option4.isChecked = option4

            val num = Util.getChNo(alarm.chId)
            val name = Util.getChName(alarm.chId)
            binding.label1.text = "채널 : [" + num + "] " + name
            // This holder shows alarm.name where the other one shows displayName; with channel 7
            // named News, label1 ends in "[7] News".
            binding.label2.text = "프로그램 : "+alarm.name

            binding.option1.setOnClickListener(AlarmItem2ClickListener(this, 0))
            binding.option2.setOnClickListener(AlarmItem2ClickListener(this, 1))
            binding.option3.setOnClickListener(AlarmItem2ClickListener(this, 2))
            binding.option4.setOnClickListener(AlarmItem2ClickListener(this, 3))
            binding.icon1.setOnClickListener(AlarmItem2ClickListener(this, 4))
        }
    }
}
