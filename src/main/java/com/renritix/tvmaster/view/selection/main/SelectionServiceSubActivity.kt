/*
 * Second selection step: lists the locations in the customChannel of one service and stores the
 * picked location. The service is found by the KEY_CUSTOM_SERVICE_INDEX extra, and this screen
 * reuses the main selection layout binding. A tapped row's index goes to
 * ServiceInstance.updateService together with the service. The activity then returns RESULT_OK,
 * which makes SelectionServiceMainActivity finish as well.
 */
package com.renritix.tvmaster.view.selection.main

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.renritix.tvmaster.R
import com.renritix.tvmaster.databinding.SelectionServiceMainActivityBinding
import com.renritix.tvmaster.model.http.Service
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.util.ADUtil
import com.renritix.tvmaster.view.BaseActivity
import com.renritix.tvmaster.view.BaseViewModel
import com.renritix.tvmaster.view.common.recycler.ItemForRecycler
import com.renritix.tvmaster.view.common.recycler.listener.RecyclerListener
import com.renritix.tvmaster.view.selection.main.adapter.SelectionServiceSubAdapter
import com.renritix.tvmaster.view.selection.main.holder.SelectionServiceSubItemViewHolder

class SelectionServiceSubActivity :
    BaseActivity<SelectionServiceMainActivityBinding, BaseViewModel>(), RecyclerListener {
    private val items: ArrayList<ItemForRecycler> = ArrayList()
    private var isFirst: Boolean = false
    /**
     * Defaults to 0 when the extra is missing, which selects the first service.
     */
    private var serviceIndex: Int = 0

    lateinit var service: Service
    lateinit var adapter: SelectionServiceSubAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActionBar(supportActionBar!!)
        isFirst = intent.getBooleanExtra(SelectionServiceMainActivity.KEY_FIRST, false)
        serviceIndex = intent.getIntExtra(KEY_CUSTOM_SERVICE_INDEX, 0)
        // Indexing throws if serviceIndex is outside SERVICES, so the caller must send a valid
        // position.
        service = ServiceInstance.SERVICES[serviceIndex]

        /**
         * View binding
         */
        val binding = binding

        /**
         * Set title
         */
        setCustomTitle(getString(R.string.select_area))

        /**
         * Set up for recycler
         */
        adapter = SelectionServiceSubAdapter(this, items, this)
        // Register the holder for the list view type (102)
        adapter.viewHolderFactory.add(
            102,
            R.layout.selection_item,
            SelectionServiceSubItemViewHolder::class.java
        )
        adapter.setHasStableIds(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        /**
         * Set items
         */
        val services: List<Service> = ServiceInstance.SERVICES
        val tempItems = adapter.items
        tempItems.clear()
        // The non-null assertion throws for a service without a customChannel; the main activity
        // opens this screen only for services that have one. Rows follow the locations order, so
        // row index n stands for location n.
        for (location in services[serviceIndex].customChannel!!.locations) {
            tempItems.add(ItemForRecycler(102, location))
        }
        adapter.notifyDataSetChanged()

        /**
         * Set AD banner
         */
        if (!isFirst) {
            //AD 로드
            val params = binding.flAdContainer.layoutParams
            // As on the main screen, the value loadBanner returns sets the ad container's height.
            params.height =
                ADUtil.loadBanner(this, binding.flAdContainer, "ca-app-pub-0000000000000000/0000000001")
        }
    }

    /**
     * Uses the main activity's binding class, so both screens share the same layout.
     */
    public override fun createViewBindingInflater(): (LayoutInflater) -> SelectionServiceMainActivityBinding =
        SelectionServiceMainActivityBinding::inflate

    override fun onItemAction(viewHolder: Class<*>, code: Int, index: Int, itemForRecycler: ItemForRecycler) {
        when (viewHolder) {
            SelectionServiceSubItemViewHolder::class.java -> {
                /**
                 * Update after selected
                 */
                if (ServiceInstance.getMyService() != null && ServiceInstance.getMyService() == service && ServiceInstance.getMyService()!!.getSelectedIndex() == index) {
                    return
                }
                // Passes the row index as the chosen location, plus isFirst.
                ServiceInstance.updateService(service, index, isFirst)

                setResult(RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        /**
         * Extra key for the service's position in ServiceInstance.SERVICES.
         */
        const val KEY_CUSTOM_SERVICE_INDEX: String = "KEY_CUSTOM_SERVICE_INDEX"
    }
}
