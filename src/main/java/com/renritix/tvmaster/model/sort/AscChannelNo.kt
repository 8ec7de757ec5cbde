/*
 * Parses chForMine on every comparison, and any tie, including two channels that both fail to
 * parse, falls through to nameForMine.
 */
package com.renritix.tvmaster.model.sort

import com.renritix.tvmaster.model.http.Channel

/**
 * Orders channels by their number on the selected service, lowest first; channels without a
 * number there come last, by name.
 */
class AscChannelNo : Comparator<Channel> {
    override fun compare(o1: Channel, o2: Channel): Int {
        // Whitespace is trimmed first, so " 12 " gives 12, while "" or "HD" give Int.MAX_VALUE and
        // sort after every parsed number.
        val n1 = o1.chForMine.trim().toIntOrNull() ?: Int.MAX_VALUE
        val n2 = o2.chForMine.trim().toIntOrNull() ?: Int.MAX_VALUE
        if (n1 != n2) return n1.compareTo(n2)
        return o1.nameForMine.compareTo(o2.nameForMine)
    }
}
