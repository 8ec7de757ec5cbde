/*
 * Gives the main service selection list its own adapter type; it adds no behavior and hands
 * context, items and listener to MyRecyclerAdapter.
 */
package com.renritix.tvmaster.view.selection.main.adapter

import android.content.Context
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.adapter.MyRecyclerAdapter
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener

class SelectionServiceMainAdapter(mContext: Context, itemList: ArrayList<ItemForRecycler>, mListener: RecyclerListener) :
    MyRecyclerAdapter(mContext, itemList, mListener)
