/*
 * Shows purchasable pick items fetched from the server as a list and can open one item's detail on
 * its own when the launch parcel names a landing item. onCreate reads the parcel, sets up the list
 * and calls requestPickItems; on success a PurchaseSectionAdapter is built and the landing step
 * either runs directly or waits for a smooth scroll to end. The scroll listener and the success
 * callback both lead into landingDetailForScrollPosition, which clears the parcel's landingItemID
 * once it clicks the row, so the detail opens at most once. Cash update events refresh the header
 * balance.
 */
package com.zenrovel.sdk.cashbutton.ui.common.purchase

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.ItemPickType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.entity.pick.PickGroupEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiUseCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowPurchaseContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyPurchaseMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickViewActivity

import java.util.ArrayList

class PurchaseMainActivity : AppBaseActivity<AvtcbLyPurchaseMainActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "PurchaseMainActivity"

        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, PurchaseMainActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP means that if this activity is already in the task, the
            // activities above it are finished instead of a second copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // The extra key must match the one read in onCreate, or parcel stays null and no
            // landing or title change happens.
            intent.putExtra("parcel:UseCashParcel", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    private var parcel: UseCashParcel? = null
    private var adapter: PurchaseSectionAdapter? = null

    /**
     * Only cash update actions are handled; the header balance is reloaded so it reflects points
     * spent elsewhere, and every other action is ignored.
     */
    override val eventObserver = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpPmaHeader.refreshBalance()
                }

                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parcel = this.extraParcel("parcel:UseCashParcel")
        // The title is replaced only when the parcel says the screen was opened from the use-cash
        // menu; a null parcel keeps the default title.
        if (parcel?.fromUseCashMenu == true) {
            binding.avtCpPmaHeader.updateTitleText(getString(R.string.zenrovel_string_use).inAppPointName)
        }
        binding.avtCpPmaHeader.actionBack { finish() }
        binding.avtCpPmaPurchaseItemList.apply {
            listLayoutManager = LinearLayoutManager(context)
            setListHasFixedSize(false)
            // When a smooth scroll toward the landing row stops, the idle state triggers the
            // landing check again, now that the row may be on screen.
            setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        landingDetailForScrollPosition()
                    }
                }
            })
            // The list starts in the loading state, and its retry action repeats the same request
            // used on first load.
            status = ComplexListView.ComplexStatus.LOADING
            actionRetry { requestPickItems() }
        }
        requestPickItems()
    }

    // Opens the landing item's detail once its row is within the visible range.
    private fun landingDetailForScrollPosition() {
        // Both early returns make this a no-op before the first successful load or after the
        // landing item has already been opened.
        val sectionAdapter = adapter ?: return
        val landingPickItemID = parcel?.landingItemID ?: return
        // The work is queued with a zero delay, not run inline, so the position lookups happen on
        // a later turn than the caller's.
        binding.avtCpPmaPurchaseItemList.requestListPostDelayed({
            val scrollPosition = sectionAdapter.getPositionForPurchaseID(landingPickItemID)
            if (scrollPosition > -1) {
                try {
                    val manager = binding.avtCpPmaPurchaseItemList.listLayoutManager as LinearLayoutManager
                    // A row counts as reachable when its index is no greater than the first fully
                    // visible index plus the number of attached children; with first fully visible
                    // 3 and 5 children, positions up to 8 skip scrolling.
                    val needScroll = (scrollPosition > manager.childCount + manager.findFirstCompletelyVisibleItemPosition())
                    if (needScroll.not()) {
                        val contentItem: PickItemEntity? = sectionAdapter.getPurchaseItemEntity(scrollPosition)
                            ?: return@requestListPostDelayed
                        if (landingPickItemID == contentItem?.pickItemID) {
                            // Clearing the id before the click stops later idle scroll events from
                            // opening the detail a second time.
                            parcel?.landingItemID = null
                            val rowView = manager.findViewByPosition(scrollPosition)
                            // Clicking the row's content wrapper goes through the listener set in
                            // bindContent, so the detail opens with the same shared-element
                            // transition as a user tap.
                            rowView?.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_content)?.callOnClick()
                        }
                    }
                } catch (e: Exception) {
                    LogTracer.e { "$NAME -> landingDetailForScrollPosition -> Landing -> Exception { $e }" }
                }
            }
        }, 0L)
    }

    private fun requestPickItems() {
        // The loading dialog is dismissed in both callbacks, so every request that shows it also
        // hides it.
        loadingDialog.show()
        ApiUseCash.getPickItems(category = ItemPickType.PURCHASE,
            callback = object : IEnvelopeCallback<ResPickItems> {
                override fun onSuccess(success: ResPickItems) {
                    loadingDialog.dismiss()
                    // A fresh adapter replaces any earlier one on every success, including after a
                    // retry.
                    adapter = PurchaseSectionAdapter(PickGroupEntity.makePurchaseList(success.pickList))
                    adapter?.let { sectionAdapter ->
                        binding.avtCpPmaPurchaseItemList.setListAdapter(sectionAdapter)
                        // Without a landing id the callback ends here, after the list is filled.
                        val landingItemID = parcel?.landingItemID ?: return@onSuccess
                        binding.avtCpPmaPurchaseItemList.requestListPost {
                            try {
                                val scrollPosition =
                                    sectionAdapter.getPositionForPurchaseID(landingItemID)
                                // If the landing index is at or beyond the attached child count,
                                // the list smooth-scrolls and the idle listener finishes the
                                // landing; e.g. 6 children and index 10 scrolls, while index 2
                                // opens the detail straight away.
                                if (scrollPosition >= (binding.avtCpPmaPurchaseItemList.listLayoutManager as? LinearLayoutManager)?.childCount ?: 0) {
                                    binding.avtCpPmaPurchaseItemList.setListSmoothScrollToPosition(scrollPosition)
                                } else {
                                    landingDetailForScrollPosition()
                                }
                            } catch (e: Exception) {
                                LogTracer.e { "$NAME -> requestPickItems -> Landing -> Exception { $e }" }
                            }
                        }
                    }
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    // On failure the loading dialog is dismissed and the list shows its error
                    // state with the retry. No adapter is set and any previous one stays.
                    loadingDialog.dismiss()
                    binding.avtCpPmaPurchaseItemList.status = ComplexListView.ComplexStatus.ERROR
                }
            })
    }

    /**
     * Each section maps to one list row, and only its contentItem is drawn; the adapter also
     * answers id-to-position lookups for the landing logic.
     */
    inner class PurchaseSectionAdapter(private val sections: ArrayList<PickGroupEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        fun showPickDetail(entity: PickItemEntity, binding: AvtcbLyListRowPurchaseContentBinding) {
            // Shop, name and amount views of the tapped row are each paired with a transition name
            // so they can animate into the detail screen.
            val options: ActivityOptions? = ActivityOptions.makeSceneTransitionAnimation(
                this@PurchaseMainActivity,
                Pair.create(
                    binding.avtCpLrpclTvShop, this@PurchaseMainActivity.getString(R.string.zenrovel_transition_name_pick_shop)
                ),
                Pair.create(
                    binding.avtCpLrpclTvName, this@PurchaseMainActivity.getString(R.string.zenrovel_transition_name_pick_name)
                ),
                Pair.create(
                    binding.avtCpLrpclTvAmount, this@PurchaseMainActivity.getString(R.string.zenrovel_transition_name_pick_amount)
                )
            )
            // The detail screen gets a parcel built from the entity's id, brand, title, amount,
            // image URL and absolute flag, plus the transition bundle when one was made.
            PickViewActivity.start(
                this@PurchaseMainActivity,
                PickParcel(entity.pickItemID, entity.brandName, entity.title, entity.amount, entity.imageUrl, entity.absolute),
                options?.toBundle()
            )
        }

        /**
         * A linear scan returns the index of the first section whose content item has the given
         * id, or -1 when none matches; sections without a content item never match.
         */
        fun getPositionForPurchaseID(pickItemID: String): Int {
            sections.forEach {
                if (it.contentItem?.pickItemID == pickItemID) {
                    return sections.indexOf(it)
                }
            }
            return -1
        }

        /**
         * The position indexes sections directly, so callers pass an index already found by
         * getPositionForPurchaseID.
         */
        fun getPurchaseItemEntity(scrollPosition: Int): PickItemEntity? = sections[scrollPosition].contentItem

        override fun getItemCount(): Int = sections.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ItemViewContentViewHolder(
                AvtcbLyListRowPurchaseContentBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        /**
         * Sections whose contentItem is null are not bound, so their row keeps whatever the holder
         * already shows.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entity = this.sections[position]
            val contentItem = entity.contentItem
            if (contentItem != null) {
                (holder as ItemViewContentViewHolder).bindContent(contentItem, entity.categoryName)
            }
        }

        inner class ItemViewContentViewHolder(
            private val itemBinding: AvtcbLyListRowPurchaseContentBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {

            /**
             * The category header is shown only when a category name is given and hidden
             * otherwise, since a recycled row may have had it visible.
             */
            fun bindContent(entity: PickItemEntity, categoryName: String?) {
                categoryName?.let {
                    itemBinding.avtCpLrpclWrapCategory.toVisible(true)
                    itemBinding.avtCpLrpclTvCategoryName.text = it
                } ?: itemBinding.avtCpLrpclWrapCategory.toVisible(false)

                itemBinding.avtCpLrpclTvShop.text = entity.brandName
                itemBinding.avtCpLrpclTvName.text = entity.title
                itemBinding.avtCpLrpclTvAmount.setFillPointIcon(
                    R.color.avt_theme_0091EA,
                    R.color.avt_theme_FFFFFF)
                itemBinding.avtCpLrpclTvAmount.text = entity.amount.toLocale
                glider.load(entity.imageUrl).into(itemBinding.avtCpLrpclIvImage)
                itemBinding.avtCpLrpclIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_t02)
                // The listener is set again on every bind, so it always refers to the entity
                // currently shown in this row.
                itemBinding.avtCpLrpclWrapContent.setOnClickListener {
                    this@PurchaseSectionAdapter.showPickDetail(entity, itemBinding)
                }
            }
        }
    }

}
