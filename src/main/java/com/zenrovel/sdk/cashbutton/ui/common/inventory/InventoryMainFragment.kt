/*
 * Loads inventory items from ApiInventory and shows them as one list of section headers and item
 * rows, under a header that can close the parent activity and refresh its balance.
 * requestInventoryItems drives the list state: the list starts as LOADING, turns to ERROR when a
 * call fails (retry then calls it again), and gets a new InventoryAdapter when a call succeeds.
 * Item rows show status visually, greyed out when expired or used and with a barcode for checked
 * or used vouchers. A click opens InventoryViewActivity with a shared-element transition. A
 * non-cancelled result for request code 20001 reloads the whole list.
 */
package com.zenrovel.sdk.cashbutton.ui.common.inventory

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInventoryMainFragmentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowInventoryBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowInventorySectionBinding
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment

internal class InventoryMainFragment : MainBaseFragment<AvtcbLyInventoryMainFragmentBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "InventoryMainFragment"
        fun createInstance(): InventoryMainFragment = InventoryMainFragment()
    }

    /**
     * Cancelled results are ignored. Otherwise only request code 20001 triggers a full reload, and
     * other codes do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }
        when (requestCode) {
            20001 -> requestInventoryItems()
        }
    }

    override fun onCompleteViewBinding() {
        binding.avtCpImfHeader.actionClose {
            parentActivity.actionClose()
        }
        binding.avtCpImfWrapList.run {
            listLayoutManager = LinearLayoutManager(parentActivity)
            // The list shows LOADING until the first response arrives. Retry does nothing once the
            // fragment is no longer available.
            status = ComplexListView.ComplexStatus.LOADING
            actionRetry {
                if (isAvailable()) {
                    requestInventoryItems()
                }
            }
        }
        // The first load starts only after the list is configured, so the LOADING status and the
        // retry action exist before any callback can set ERROR.
        requestInventoryItems()
    }

    /**
     * Only cash updates are handled, by refreshing the header balance; every other action is
     * ignored.
     */
    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                LogTracer.i { "InventoryMainFragment -> receiveFlowerObserver -> ACTION_NAME_CASH_UPDATE" }
                binding.avtCpImfHeader.refreshBalance()
            }

            else -> {}
        }
    }

    /**
     * Each call shows the loading dialog, and a success replaces the whole adapter, so a reload
     * rebuilds every row instead of updating rows in place. Both callbacks check isAvailable
     * before touching binding, because a response can arrive after the fragment's views are gone.
     */
    private fun requestInventoryItems() {
        loadingDialog.show()
        ApiInventory.getItems(
            object : IEnvelopeCallback<ResInventoryItems> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (isAvailable()) {
                        binding.avtCpImfWrapList.status = ComplexListView.ComplexStatus.ERROR
                        loadingDialog.dismiss()
                    }
                }

                override fun onSuccess(success: ResInventoryItems) {
                    if (isAvailable()) {
                        binding.avtCpImfWrapList.setListAdapter(InventoryAdapter(success.itemList))
                        loadingDialog.dismiss()
                    }
                }
            }
        )
    }

    /**
     * One flat list holds both section headers and items. Each entry's itemType value doubles as
     * the RecyclerView view type.
     */
    inner class InventoryAdapter(private val inventoryList: List<InventoryItemEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = inventoryList.count()

        override fun getItemViewType(position: Int): Int = inventoryList[position].itemType.value

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Only SECTION gets the header layout; every other type, vouchers included, is
            // inflated with the item row layout.
            return if (viewType == InventoryItemType.SECTION.value) {
                InventorySectionViewHolder(
                    AvtcbLyListRowInventorySectionBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            } else {
                InventoryContentViewHolder(
                    AvtcbLyListRowInventoryBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Binding is skipped while the fragment is unavailable, and the recycled row then
            // keeps its previous content.
            if (isAvailable()) {
                when (
                    getItemViewType(position) == InventoryItemType.SECTION.value
                ) {
                    // These casts depend on onCreateViewHolder applying the same SECTION test to
                    // the same view type.
                    true -> (holder as InventorySectionViewHolder).bindSection()
                    else -> (holder as InventoryContentViewHolder).bindContent()
                }
            }
        }

        inner class InventorySectionViewHolder(private val itemBinding: AvtcbLyListRowInventorySectionBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            fun bindSection() {
                val item = inventoryList[adapterPosition]
                itemBinding.avtCpLrislTvName.text = item.name
                // The divider is hidden only for a header at position 0, so the list does not open
                // with a line.
                itemBinding.avtCpLrislViewLine.isVisible = adapterPosition != 0
            }
        }

        inner class InventoryContentViewHolder(private val itemBinding: AvtcbLyListRowInventoryBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            fun bindContent() {
                val item = inventoryList[adapterPosition]

                itemBinding.avtCpLriTvShop.text = item.voucherEntity?.usage
                itemBinding.avtCpLriTvName.text = item.name
                itemBinding.avtCpLriTvExpireDatetime.text = item.expireDateTime
                    ?.toString(getString(R.string.zenrovel_string_inventory_expire_datetime_pattern)) ?: "-"
                glider.load(item.imageUrl).into(itemBinding.avtCpLriIvImage)

                // The barcode is shown only for VOUCHER items whose status is CHECKED or USED; any
                // other type or status hides it.
                itemBinding.avtCpLriIvBarcode.isVisible =
                    when (item.itemType) {
                        InventoryItemType.VOUCHER -> {
                            item.status == InventoryItemStatusType.CHECKED
                                || item.status == InventoryItemStatusType.USED
                        }

                        else -> false
                    }

                itemBinding.root.setOnClickListener {
                    // Expired items show a snackbar instead of opening the detail screen. Used
                    // items still open it.
                    if (item.status == InventoryItemStatusType.EXPIRED) {
                        parentActivity.showSnackBar(getString(R.string.zenrovel_string_inventory_item_used))
                    } else {
                        // the barcode joins the shared element transition only while it is shown
                        val options = when (itemBinding.avtCpLriIvBarcode.isVisible) {
                            true -> ActivityOptions.makeSceneTransitionAnimation(
                                parentActivity,
                                Pair.create(
                                    itemBinding.avtCpLriIvImage,
                                    getString(R.string.zenrovel_transition_name_inventory_image)
                                ),
                                Pair.create(
                                    itemBinding.avtCpLriTvShop,
                                    getString(R.string.zenrovel_transition_name_inventory_shop)
                                ),
                                Pair.create(
                                    itemBinding.avtCpLriTvName,
                                    getString(R.string.zenrovel_transition_name_inventory_name)
                                ),
                                Pair.create(
                                    itemBinding.avtCpLriTvExpireDatetime,
                                    getString(R.string.zenrovel_transition_name_inventory_date)
                                ),
                                Pair.create(
                                    itemBinding.avtCpLriIvBarcode,
                                    getString(R.string.zenrovel_transition_name_inventory_barcode)
                                )
                            )

                            else -> ActivityOptions.makeSceneTransitionAnimation(
                                parentActivity,
                                Pair.create(
                                    itemBinding.avtCpLriIvImage,
                                    getString(R.string.zenrovel_transition_name_inventory_image)
                                ),
                                Pair.create(
                                    itemBinding.avtCpLriTvShop,
                                    getString(R.string.zenrovel_transition_name_inventory_shop)
                                ),
                                Pair.create(
                                    itemBinding.avtCpLriTvName,
                                    getString(R.string.zenrovel_transition_name_inventory_name)
                                ),
                                Pair.create(
                                    itemBinding.avtCpLriTvExpireDatetime,
                                    getString(R.string.zenrovel_transition_name_inventory_date)
                                )
                            )
                        }
                        // The detail screen receives the store ID, the name and this row's adapter
                        // position, plus the transition bundle so the shared views animate into
                        // it.
                        InventoryViewActivity.start(
                            parentActivity,
                            InventoryDetailParcel(item.storeID, item.name, adapterPosition),
                            options?.toBundle()
                        )
                    }
                }
                // Expired and used rows are faded to 20% opacity and get a fully desaturated image
                // on a grey background. The else branch resets all three, because RecyclerView
                // reuses row views and would otherwise carry the grey look onto active items.
                if (item.status == InventoryItemStatusType.EXPIRED
                    || item.status == InventoryItemStatusType.USED
                ) {
                    itemBinding.root.alpha = 0.2f
                    itemBinding.avtCpLriIvImage.colorFilter = ColorMatrixColorFilter(
                        ColorMatrix().apply {
                            setSaturation(0f)
                        }
                    )
                    itemBinding.avtCpLriIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
                } else {
                    itemBinding.root.alpha = 1f
                    itemBinding.avtCpLriIvImage.colorFilter = null
                    // Active rows alternate backgrounds by adapter position, which counts section
                    // rows too. Positions 0 and 2 get t01, and positions 1 and 3 get t02.
                    itemBinding.avtCpLriIvImage.setBackgroundResource(
                        if (adapterPosition % 2 == 0) {
                            R.drawable.avtcb_shp_rt_pick_item_t01
                        } else {
                            R.drawable.avtcb_shp_rt_pick_item_t02
                        }
                    )
                }
            }
        }
    }
}
