/*
 * Shows every service in ServiceInstance.SERVICES as a vertical list and handles the user's pick.
 * A service with a customChannel needs an area chosen first, so it opens
 * SelectionServiceSubActivity with the service's position and the isFirst flag. When that activity
 * comes back with RESULT_OK, this one also returns RESULT_OK and closes. A service without a
 * customChannel is saved through ServiceInstance.updateService, unless it already equals the
 * current service. A banner ad is loaded only when the activity was not started with KEY_FIRST set
 * to true.
 */
package com.renritix.tvmaster.view.selection.main

import android.content.Intent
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
import com.renritix.tvmaster.view.selection.main.adapter.SelectionServiceMainAdapter
import com.renritix.tvmaster.view.selection.main.holder.SelectionServiceMainItemViewHolder

class SelectionServiceMainActivity :
    BaseActivity<SelectionServiceMainActivityBinding, BaseViewModel>(), RecyclerListener {
    private val items: ArrayList<ItemForRecycler> = ArrayList()
    /**
     * Read from the KEY_FIRST extra, which defaults to false when absent. It is forwarded to the
     * sub activity and to updateService, and when true it skips the banner.
     */
    private var isFirst: Boolean = false
    lateinit var adapter: SelectionServiceMainAdapter

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The non-null assertion throws if the activity's theme provides no support action bar.
        setActionBar(supportActionBar!!)
        isFirst = intent.getBooleanExtra(KEY_FIRST, false)

        /**
         * View binding
         */
        val binding = binding

        /**
         * Set title
         */
        setCustomTitle(getString(R.string.select_service))

        /**
         * Set up for recycler
         */
        adapter = SelectionServiceMainAdapter(this, items, this)
        // Register the holder for the list view type (102)
        adapter.viewHolderFactory.add(102, R.layout.selection_item, SelectionServiceMainItemViewHolder::class.java)
        adapter.setHasStableIds(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = adapter
        (binding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        /**
         * Set items
         */
        val services: List<Service> = ServiceInstance.SERVICES
        // Rows are added in SERVICES order, one per service. The sub activity reads SERVICES at
        // the index it is sent, so this order must keep matching SERVICES.
        val tempItems = adapter.items
        tempItems.clear()
        for (service in services) {
            tempItems.add(ItemForRecycler(102, service))
        }
        // The whole list is rebuilt at once, so a full data-set refresh is used instead of
        // per-item notifications.
        adapter.notifyDataSetChanged()

        /**
         * Set AD banner
         */
        if (!isFirst) {
            //AD 로드
            val params = binding.flAdContainer.layoutParams
            // The value loadBanner returns becomes the container's height.
            params.height = ADUtil.loadBanner(this, binding.flAdContainer, "ca-app-pub-0000000000000000/0000000000")
        }
    }

    public override fun createViewBindingInflater(): (LayoutInflater) -> SelectionServiceMainActivityBinding = SelectionServiceMainActivityBinding::inflate

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request code 0 is the one used when the sub activity is started below. A cancelled
        // result leaves this list open, so the user can pick again.
        when (requestCode) {
            //Sub activity
            0 -> {
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }

        // This call runs even after finish() has been requested, so the base class still sees
        // every result.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onItemAction(viewHolder: Class<*>, code: Int, index: Int, itemForRecycler: ItemForRecycler) {
        when (viewHolder) {
            SelectionServiceMainItemViewHolder::class.java -> {
                val service: Service = itemForRecycler.item as Service

                // Only services with a customChannel go through the area step; the tapped row
                // index is sent as the service position.
                if (service.customChannel != null) {
                    /**
                     * Start sub activity
                     */
                    val subIntent = Intent(this, SelectionServiceSubActivity::class.java)
                    subIntent.putExtra(SelectionServiceSubActivity.KEY_CUSTOM_SERVICE_INDEX, index)
                    subIntent.putExtra(KEY_FIRST, isFirst)
                    startActivityForResult(subIntent, 0)
                    applyForwardTransition(this)
                    return
                }

                /**
                 * Update after selected
                 */
                if (ServiceInstance.getMyService() != null && ServiceInstance.getMyService() == service) {
                    return
                }
                ServiceInstance.updateService(service, first = isFirst)

                setResult(RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        const val KEY_FIRST: String = "KEY_FIRST"
    }
}
