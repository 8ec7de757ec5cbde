/*
 * Base class for every holder that MyRecyclerAdapter creates. The adapter builds it by reflection,
 * then sets viewDataBinding, listener and dataOfItems. Reading binding or the lateinit fields
 * before that throws. dispatchItemClick sends the listener the holder's class, the caller's
 * position, the current adapter position and that row from dataOfItems. It returns early when the
 * holder has no adapter position.
 */
package com.renritix.tvmaster.view.common.recycler.holder

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import kotlinx.android.extensions.LayoutContainer

abstract class ViewHolderGeneralAbstract<VB : ViewDataBinding>(itemView: View) : RecyclerView.ViewHolder(itemView)
        , LayoutContainer {


    lateinit var listener: RecyclerListener
    lateinit var dataOfItems: ArrayList<ItemForRecycler>

    var viewDataBinding: ViewDataBinding? = null
    @Suppress("UNCHECKED_CAST")
    val binding: VB get() = viewDataBinding as VB

    val className = this.javaClass.simpleName
    val TAG: String = className
    val context: Context = itemView.context
    val glideManager: RequestManager

    abstract fun bindItem(items: ArrayList<*>, itemForRecycler: ItemForRecycler)

    init {
        // The holder's context must be an Activity, or construction fails with ClassCastException.
        val applicationContext = (context as Activity).applicationContext
        glideManager = Glide.with(applicationContext)
    }



    override val containerView: View?
        get() = itemView

    companion object {
        fun dispatchItemClick(vhga: ViewHolderGeneralAbstract<*>, position: Int) {
            if (vhga.adapterPosition == RecyclerView.NO_POSITION)
                return

            // The row is read at adapterPosition rather than at the caller's position, so the two
            // may refer to different rows.
            vhga.listener.onItemAction(vhga.javaClass, position, vhga.adapterPosition, vhga.dataOfItems[vhga.adapterPosition])
        }
    }

}
