/*
 * The fragment creates its adapter when the fragment is made and attaches it once the view binding
 * is ready, so the adapter can be filled before the view exists. Data enters only through
 * setOfferWalls and appears after refresh calls notifyDataSetChanged. checkAdvertiseID looks for
 * the main fragment's pending advertiseID in the current list. If it is there, it clears the ID
 * and opens that row's detail.
 */
package com.zenrovel.sdk.cashbutton.ui.common.offerwall

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallParcel
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowOfferwallBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyOfferwallListFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

/**
 * One offerwall tab's page. OfferWallMainFragment hands its adapter the tab's ads; a row opens the
 * ad's detail, and an ad the dashboard was opened for (a landing link) opens once the list holds it.
 */
class OfferWallListFragment : AppBaseFragment<AvtcbLyOfferwallListFragmentBinding>() {

    /**
     * Created with the fragment rather than with its view. onCompleteViewBinding attaches it to
     * the list.
     */
    val offerWallAdapter = OfferWallListAdapter()

    override fun onCompleteViewBinding() {
        binding.avtCpOlfWrapList.listLayoutManager = LinearLayoutManager(requireContext())
        binding.avtCpOlfWrapList.setListAdapter(offerWallAdapter)
    }

    private fun openDetail(position: Int, item: OfferWallItemEntity) {
        activity?.let {
            // The detail parcel carries the row position along with the ad's ID, reward and title.
            // With no activity attached, nothing opens.
            OfferWallViewActivity.start(it, OfferWallParcel(item.advertiseID, position, item.reward, item.title), null)
        }
    }

    inner class OfferWallListAdapter : RecyclerView.Adapter<OfferWallListAdapter.ItemViewHolder>() {
        /**
         * Starts empty. setOfferWalls replaces it without notifying, so refresh has to follow for
         * the rows to change.
         */
        private var offerWalls: List<OfferWallItemEntity> = emptyList()

        fun setOfferWalls(offerWalls: List<OfferWallItemEntity>) {
            this.offerWalls = offerWalls
        }

        /** Redraws the list; the page keeps its own height, so contentHeight only matters to the pager. */
        fun refresh(contentHeight: Int = 0, isForce: Boolean = false) {
            notifyDataSetChanged()
        }

        /** Opens the landing ad's detail once, when the list holds it; a retry looks again. */
        fun checkAdvertiseID(isRetry: Boolean) {
            // The main fragment is the parent. Failing that, it is the first one in the activity's
            // fragment manager. With neither, nothing happens.
            val main = parentFragment as? OfferWallMainFragment
                ?: activity?.supportFragmentManager?.fragments?.filterIsInstance<OfferWallMainFragment>()?.firstOrNull()
                ?: return
            // No pending ID means there is nothing to open.
            val advertiseID = main.advertiseID ?: return
            val position = offerWalls.indexOfFirst { it.advertiseID == advertiseID }
            // When the ID is not in this list, the pending ID stays, so a later call with new data
            // can still find it.
            if (position >= 0) {
                // Cleared before opening, so later checks on this tab or others don't open the
                // detail again.
                main.advertiseID = null
                openDetail(position, offerWalls[position])
            }
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowOfferwallBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(position: Int, item: OfferWallItemEntity) {
                itemBinding.avtCpLrolTvTitle.text = item.title
                itemBinding.avtCpLrolTvAction.text = item.actionName
                itemBinding.avtCpLrolTvReward.text = item.reward.toLocale
                glider.load(item.iconUrl).into(itemBinding.avtCpLrolIvIcon)
                // The click uses the position this row had when it was bound.
                itemBinding.root.setOnClickListener { openDetail(position, item) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(AvtcbLyListRowOfferwallBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) = holder.bindView(position, offerWalls[position])

        override fun getItemCount(): Int = offerWalls.size
    }

    companion object {
        private const val KEY_POSITION = "offerwall:tab-position"

        /**
         * Stores the tab position in the arguments under KEY_POSITION.
         */
        fun createInstance(position: Int) = OfferWallListFragment().apply {
            arguments = bundleOf(KEY_POSITION to position)
        }
    }
}
