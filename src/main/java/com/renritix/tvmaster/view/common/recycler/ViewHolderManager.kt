/*
 * Maps each RecyclerView view type to the layout to inflate and the holder class to construct, and
 * keeps the shared row list and an inflater from the given context. register and add only forward
 * to registerViewHolder.
 */
package com.renritix.tvmaster.view.common.recycler

import android.content.Context
import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract

class ViewHolderManager(context: Context, dataOfItems: ArrayList<ItemForRecycler>) {


    val itemList = dataOfItems
    val infoByViewType = HashMap<Int, Info>()
    val layoutInflater = LayoutInflater.from(context)

    fun registerViewHolder(viewType: Int, @LayoutRes layoutRes: Int, classType: Class<out ViewHolderGeneralAbstract<*>>) {
        val info = Info(layoutRes, classType)
        // Registering a view type again replaces its earlier layout and holder class.
        infoByViewType[viewType] = info
    }

    fun register(viewType: Int, @LayoutRes layoutRes: Int, classType: Class<out ViewHolderGeneralAbstract<*>>) =
        registerViewHolder(viewType, layoutRes, classType)

    fun add(viewType: Int, @LayoutRes layoutRes: Int, classType: Class<out ViewHolderGeneralAbstract<*>>) =
        registerViewHolder(viewType, layoutRes, classType)

    class Info(@LayoutRes val layoutRes: Int, val holderClass: Class<*>)
}
