/*
 * Wraps the list of hits read from the "searchs" key. postProcess sorts that list in place so the
 * earliest start comes first.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName
import com.renritix.tvmaster.model.PostProcessOfJson

class SearchResult (
    @SerializedName("searchs")val searchs : ArrayList<Search> = arrayListOf(),
    ) : PostProcessOfJson {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchResult) return false

        if (searchs != other.searchs) return false
        return true
    }

    override fun hashCode(): Int {
        return searchs.hashCode()
    }

    override fun toString(): String {
        return "SearchResult(searchs=$searchs)"
    }

    /**
     * Returns 1, -1 or 0 instead of subtracting, which avoids overflow when Long starts are
     * narrowed to an Int. sortWith is stable, so hits with equal start keep their received order.
     */
    override fun postProcess() {
        // Sort by start time, ascending
        searchs.sortWith { o1, o2 ->
            if (o1.start > o2.start)
                1
            else if (o1.start < o2.start)
                -1
            else
                0
        }
    }
}
