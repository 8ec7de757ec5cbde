/*
 * Adapter for total-search results that passes its context, item list and listener straight to
 * MyRecyclerAdapter and adds no behavior of its own.
 */
package com.renritix.tvmaster.view.totalsearch.adapter

import android.content.Context

import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.adapter.MyRecyclerAdapter
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener

import java.util.ArrayList

class TotalSearchRecyclerAdapter : MyRecyclerAdapter {
    // Not usable: always throws before the adapter is built.
    constructor() : super(
        throw NullPointerException(),
        throw NullPointerException(),
        throw NullPointerException()
    )

    /**
     * Only this constructor yields a working adapter; the list is handed to the base class as
     * given.
     */
    constructor(context: Context, list: ArrayList<ItemForRecycler>, listener: RecyclerListener) : super(
        context,
        list,
        listener
    )
}
