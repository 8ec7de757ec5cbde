/*
 * Holds one channel row of the live-TV list: an id that may be null, a display name, a search
 * highlight state and a list of live channel entries. Equality and hashing use all four values,
 * including the mutable foundState and children, so changing either one changes the hash.
 */
package com.renritix.tvmaster.view.livetv

import com.renritix.tvmaster.model.http.ResultLiveTVList

class ChildLiveChannel(val chId : Int?, val chName : String) {
    /**
     * -1 means the row has no search highlight. The child view holder colors 1 one way and any
     * other value another way.
     */
    var foundState = -1
    val children = ArrayList<ResultLiveTVList.LiveChannels>()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChildLiveChannel) return false

        if (chId != other.chId) return false
        if (chName != other.chName) return false
        if (foundState != other.foundState) return false
        if (children != other.children) return false

        return true
    }

    override fun hashCode(): Int {
        var result = chId.hashCode()
        result = 31 * result + chName.hashCode()
        result = 31 * result + foundState
        result = 31 * result + children.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChildLiveChannel(chId=$chId, chName=$chName, foundState=$foundState, children=$children)"
    }
}
