/*
 * Orders channel rows by the number Util.getChNo returns for each id. Dashes become dots, so "7-1"
 * compares as 7.1, which sorts before 11.0.
 */
package com.renritix.tvmaster.view.livetv.adapter

import com.renritix.tvmaster.APP
import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.livetv.ChildLiveChannel
import java.util.Comparator

class ChannelNumberComparator : Comparator<ChildLiveChannel> {
    override fun compare(item1: ChildLiveChannel, item2: ChildLiveChannel): Int {
        var item1Number = Util.getChNo(item1.chId.toString()).replace("-",".")
        // Channels with no number (unknown channel, or none for my service) map to 999 so they
        // sort after numbered ones.
        if(item1Number == APP.instance2.getString(R.string.term_unknown) || item1Number == APP.instance2.getString(R.string.ch_err) || item1Number == "") item1Number = "999"

        // The same normalisation as item1, so both sides go through identical mapping.
        var item2Number = Util.getChNo(item2.chId.toString()).replace("-",".")
        if(item2Number == APP.instance2.getString(R.string.term_unknown) || item2Number == APP.instance2.getString(R.string.ch_err) || item2Number == "") item2Number = "999"

        // Any other non-numeric string makes toFloat throw NumberFormatException. A real number
        // above 999 sorts after the unnumbered channels.
        return item1Number.toFloat().compareTo(item2Number.toFloat())
    }
}
