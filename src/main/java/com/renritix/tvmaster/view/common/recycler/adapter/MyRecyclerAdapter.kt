/*
 * Base adapter in which each row's viewType selects an Info from viewHolderManager, giving the
 * layout to inflate with data binding and the holder class to build by reflection.
 * onCreateViewHolder gives each new holder its binding, the listener and the shared row list.
 * onBindViewHolder then passes the whole list and the current row to the holder's bindItem. Any
 * view type beyond 101, 106 and 107 must be registered on viewHolderManager before RecyclerView
 * creates holders for it. The error-message methods only change the list, so callers must notify
 * the adapter themselves.
 */
package com.renritix.tvmaster.view.common.recycler.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.renritix.tvmaster.R
import com.renritix.tvmaster.util.Log
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.ViewHolderManager
import com.renritix.tvmaster.view.common.recycler.holder.CommonAdMixViewHolder
import com.renritix.tvmaster.view.common.recycler.holder.CommonAdNativeViewHolder
import com.renritix.tvmaster.view.common.recycler.holder.MessageViewHolder
import com.renritix.tvmaster.view.common.recycler.holder.ViewHolderGeneralAbstract
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener

abstract class MyRecyclerAdapter(val context: Context,
                                 val items: ArrayList<ItemForRecycler>,
                                 val mListener: RecyclerListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * init reads this property, so the manager is created during construction. It holds the same
     * list object as items.
     */
    val viewHolderManager: ViewHolderManager by lazy {
        ViewHolderManager(context, items)
    }

    /** The same manager, under the name the selection screens use. */
    val viewHolderFactory: ViewHolderManager get() = viewHolderManager

    private val extraItems = ArrayList<ItemForRecycler>()

    val tag = this::class.java.simpleName

    /**
     * Types 106 and 107 use the same ad layout and differ only in the holder class that binds it.
     */
    init {
        viewHolderManager.registerViewHolder(101, R.layout.item_message, MessageViewHolder::class.java)
        viewHolderManager.registerViewHolder(106, R.layout.view_item_native_ad, CommonAdMixViewHolder::class.java)
        viewHolderManager.registerViewHolder(107, R.layout.view_item_native_ad, CommonAdNativeViewHolder::class.java)
    }

    /**
     * Replaces every row with one type-101 row, which MessageViewHolder shows as text.
     */
    fun showNetworkErrorMessage() {
        items.run {
            clear()
            add(ItemForRecycler(101, "네트워크 오류가 발생하였습니다.\n재로딩하려면 밑으로 당기세요."))
        }
    }

    fun showServerErrorMessage() {
        items.run {
            clear()
            add(ItemForRecycler(101, "서버에러가 발생하였습니다.\n재 로딩하려면 밑으로 당기세요."))
        }
    }

    final override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Each row's viewType must be registered, because onCreateViewHolder looks it up with !!.
     */
    final override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This unchecked cast holds for every holder this adapter creates, since
        // onCreateViewHolder casts each one to ViewHolderGeneralAbstract.
        val vhga : ViewHolderGeneralAbstract<ViewDataBinding> = holder as ViewHolderGeneralAbstract<ViewDataBinding>
        Log.d(tag, "onBindViewHolder")

        // ad holders need no extra setup before binding
        if (vhga is CommonAdMixViewHolder) {
        }
        if (vhga is CommonAdNativeViewHolder) {
        }
        vhga.bindItem(items, items[position])
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolderManager = viewHolderManager!!

        val listener = this.mListener
        // An unregistered viewType, such as a row with type 999, has no Info, and this throws
        // NullPointerException.
        val info = viewHolderManager.infoByViewType[viewType]!!
        val classType = info.holderClass
        val layoutRes = info.layoutRes

        /**
         *  layoutInflater 를 Activity 의 LayoutInflater 와 같다.
         *  따라서 parent LayoutParams 를 받아도 자동으로 적용된다.
         */
        val binding = DataBindingUtil.inflate<ViewDataBinding>(viewHolderManager.layoutInflater, layoutRes, parent, false)
        binding.lifecycleOwner = binding.root.findViewTreeLifecycleOwner()
        // Each holder class needs a constructor that takes a single View. The inflated root
        // becomes its itemView, and reflection exceptions propagate to RecyclerView.
        val holder = classType.getDeclaredConstructor(View::class.java).newInstance(binding.root) as ViewHolderGeneralAbstract<*>
        // This must be set before any bindItem call, because the holder's binding getter casts
        // this field.
        holder.viewDataBinding = binding
        holder.let { holder ->
            holder.listener = listener
            // This is the same instance as items, so dispatchItemClick reads the adapter's
            // current rows.
            holder.dataOfItems = viewHolderManager.itemList
            return holder

        }
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        for (i in 0 until recyclerView.childCount) {
            val viewHolder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as ViewHolderGeneralAbstract<*>
        }
        Log.d(tag, "onDetachedFromRecyclerView")
    }

}
