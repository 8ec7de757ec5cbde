/*
 * Sorts with plain String.compareTo on nameForMine, so the order follows UTF-16 code units and is
 * case-sensitive: "Z" sorts before "a".
 */
package com.renritix.tvmaster.model.sort

import com.renritix.tvmaster.model.http.Channel

/**
 * Orders channels by their name on the selected service, A to Z (then 가 to 힣).
 */
class AscChannelName : Comparator<Channel> {
    override fun compare(o1: Channel, o2: Channel): Int = o1.nameForMine.compareTo(o2.nameForMine)
}
