/*
 * Shows a vertical list of exchange products loaded through ApiExchange and opens a confirmation
 * screen when a row is tapped, with shared-element transitions for the row's icon, title and cash
 * text. onCreate reads the UseCashParcel extra, sets up the list and calls requestProductList. On
 * success a new ProductListAdapter is installed, and if the parcel carries a landingItemID the
 * list either scrolls toward that item or calls landingDetailForScrollPosition directly. That
 * method also runs each time scrolling stops; it clicks the target row and clears landingItemID,
 * so the automatic open happens at most once per parcel. Cash updates from the event observer
 * refresh the header balance.
 */
package com.zenrovel.sdk.cashbutton.ui.common.exchange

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
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.ExchangeProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiExchange
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyExchangeMainActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowExchangeProductBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ExchangeMainActivity: AppBaseActivity<AvtcbLyExchangeMainActivityBinding>() {

    companion object {
        const val NAME = "ExchangeMainActivity"
        const val CODE = "00000"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP clears activities stacked above an existing instance in the
         * task, and the extra key must match the one onCreate reads back.
         */
        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, ExchangeMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:UseCashParcel", parcel)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * Holds the launch parcel; its landingItemID is set to null once the target row has been
     * clicked.
     */
    private var parcel: UseCashParcel? = null
    /**
     * Replaced on every successful list response, so landing logic always works against the latest
     * list.
     */
    private var productListAdapter: ProductListAdapter? = null

    /**
     * Only ACTION_NAME_CASH_UPDATE is handled; every other action is ignored.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "${NAME} -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpEmaHeader.refreshBalance()
                }
                else -> {}
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result is ignored whatever the request code; any other result with request
        // code 30001 closes this screen.
        when (resultCode) {
            RESULT_CANCELED -> return
            else -> {}
        }

        when (requestCode) {
            30001 -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The nullable cast gives null when no parcel comes back; then the default title is kept
        // and no landing happens.
        parcel = extraParcel("parcel:UseCashParcel") as UseCashParcel?
        parcel?.apply {
            // The header title is replaced only when the screen was opened from the use-cash menu.
            if (this.fromUseCashMenu) {
                binding.avtCpEmaHeader.updateTitleText(getInAppPointName(getString(R.string.zenrovel_string_use)))
            }
        }
        with(binding.avtCpEmaExchangeItemList) {
            listLayoutManager = LinearLayoutManager(this@ExchangeMainActivity, RecyclerView.VERTICAL, false)
            setListHasFixedSize(true)
            // 스크롤이 멈추면 랜딩 항목 처리
            setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Runs the landing check after each scroll settles, which is how a smooth
                        // scroll toward the target ends in a click.
                        RecyclerView.SCROLL_STATE_IDLE -> landingDetailForScrollPosition()
                    }
                }
            })
            // The list starts in LOADING; requestProductList sets ERROR on failure, and the retry
            // action below requests the list again.
            this.status = ComplexListView.ComplexStatus.LOADING
            this.actionRetry {
                requestProductList { loadingDialog.dismiss() }
            }
        }

        // The title string is formatted with the configured currency name.
        binding.avtCpEmaTitle.text = getString(R.string.zenrovel_string_use_cash_exchange_menu_title, AppConstants.Setting.AppInfo.currencyName)
        binding.avtCpEmaHeader.actionBack { finish() }

        // requestProductList 1차 실행
        requestProductList { loadingDialog.dismiss() }
    }

    private fun landingDetailForScrollPosition() {
        // Does nothing unless an adapter exists, a parcel exists and it still has a landingItemID.
        // The zero-delay post runs the check after the list's pending layout work.
        productListAdapter?.let { adapter ->
            parcel?.let { parcel ->
                parcel.landingItemID?.let { targetItemID ->
                    binding.avtCpEmaExchangeItemList.requestListPostDelayed(delay = 0L, action = {
                        adapter.getPositionForProductID(exchangeID = targetItemID).let { position ->
                            if (position > -1) {
                                // Any exception, such as a layout manager that is not a
                                // LinearLayoutManager, is logged and the landing is skipped.
                                try {
                                    (binding.avtCpEmaExchangeItemList.listLayoutManager as LinearLayoutManager).let { layoutManager ->
                                        if (position <= (layoutManager.childCount + layoutManager.findFirstCompletelyVisibleItemPosition())) {
                                            val pickItem = adapter.getProductItemEntity(scrollPosition = position)
                                            // The ID is checked again against the entity at that
                                            // position before anything is clicked.
                                            if (targetItemID == pickItem.exchangeItemID) {
                                                // Clearing the ID before the click keeps later idle
                                                // scroll events from opening the detail again.
                                                this@ExchangeMainActivity.parcel?.landingItemID = null // 랜딩 항목 ID 제거 후 항목 클릭 처리
                                                layoutManager.findViewByPosition(position)?.let { view ->
                                                    view.findViewById<LinearLayout>(R.id.avt_cp_lrbpl_wrap_content)?.callOnClick()
                                                }
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    LogTracer.e { "${NAME} -> landingDetailForScrollPosition -> Landing -> Exception { ${e.message} }" }
                                }
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * In both paths nextWorker runs first, before the list status or adapter changes.
     */
    private fun requestProductList(nextWorker: () -> Unit) {
        ApiExchange.getList(object : IEnvelopeCallback<ResExchangeListEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                nextWorker()
                binding.avtCpEmaExchangeItemList.status = ComplexListView.ComplexStatus.ERROR
            }

            override fun onSuccess(success: ResExchangeListEntity) {
                nextWorker()
                // A fresh adapter is built from the response's exchangeList on every success.
                productListAdapter = ProductListAdapter(productList = success.exchangeList)
                productListAdapter?.also { adapter ->
                    binding.avtCpEmaExchangeItemList.setListAdapter(adapter)
                    parcel?.let { parcel ->
                        parcel.landingItemID?.let { targetItemID ->
                            binding.avtCpEmaExchangeItemList.requestListPost(action = {
                                try {
                                    val position = adapter.getPositionForProductID(targetItemID)
                                    // Positions at or past the attached child count are reached by
                                    // smooth scrolling, and the idle listener then finishes the
                                    // landing. With 5 children, target 8 scrolls and target 2
                                    // lands directly. A missing ID (-1) goes to the else branch,
                                    // where landing stops at its position > -1 check. If the
                                    // layout manager cast fails, the limit is 0 and every found
                                    // position scrolls.
                                    if (position >= (binding.avtCpEmaExchangeItemList.listLayoutManager as? LinearLayoutManager)?.childCount ?: 0) {
                                        binding.avtCpEmaExchangeItemList.setListSmoothScrollToPosition(position)
                                    } else {
                                        landingDetailForScrollPosition()
                                    }
                                } catch (e: Exception) {
                                    LogTracer.e { "${NAME} -> requestProductList -> Landing -> Exception { ${e.message} }" }
                                }
                            })
                        }
                    }
                }
            }
        })
    }


    /**
     * Inner class so rows can use the activity's getString, glider and transition-capable context.
     */
    inner class ProductListAdapter(private val productList: List<ExchangeItemEntity>): RecyclerView.Adapter<ProductListAdapter.ItemViewHolder>() {

        fun getProductItemEntity(scrollPosition: Int): ExchangeItemEntity {
            // Throws for an index outside the list; callers pass only positions found by
            // getPositionForProductID.
            return productList[scrollPosition]
        }

        /**
         * Linear search by exchangeItemID; returns -1 when nothing matches, and callers treat -1
         * as absent.
         */
        fun getPositionForProductID(exchangeID: String): Int {
            for (item in productList) {
                if (item.exchangeItemID == exchangeID) {
                    return productList.indexOf(item)
                }
            }
            return -1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = AvtcbLyListRowExchangeProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return productList.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(entity = productList[position])
        }

        fun showProductDetail(entity: ExchangeItemEntity, binding: AvtcbLyListRowExchangeProductBinding) {
            // Each shared view is paired with a transition name from resources, which the confirm
            // screen must use for the animation to link up.
            val options = ActivityOptions.makeSceneTransitionAnimation(
                    this@ExchangeMainActivity,
                    Pair.create(binding.avtCpLrbplIvIcon, getString(R.string.zenrovel_transition_name_exchange_image)),
                    Pair.create(binding.avtCpLrbplTvWon, getString(R.string.zenrovel_transition_name_exchange_won)),
                    Pair.create(binding.avtCpLrbplTvCash, getString(R.string.zenrovel_transition_name_exchange_cash))
            )
            // bgResId was set during bindView, so the parcel gets the background chosen for this
            // row.
            ExchangeConfirmActivity.start(activity = this@ExchangeMainActivity, parcel = ExchangeProductParcel(
                    exchangeItemID = entity.exchangeItemID,
                    screenTitle = entity.title,
                    exchangeAmount = entity.exchangeAmount,
                    cashAmount = entity.useAmount,
                    imageUrl = entity.imageUrl,
                    imageUrlResID = entity.bgResId
            ), bundle = options?.toBundle())
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowExchangeProductBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            fun bindView(entity: ExchangeItemEntity) {
                // bind Image
                glider.load(entity.imageUrl).into(itemBinding.avtCpLrbplIvIcon)
                itemBinding.avtCpLrbplTvWon.text = entity.title
                itemBinding.avtCpLrbplTvCash.setFillPointIcon(
                        colorId = R.color.avt_theme_0091EA,
                        markColor = R.color.avt_theme_FFFFFF
                )
                // The cash label is formatted from useAmount, while exchangeAmount chooses the
                // background below.
                itemBinding.avtCpLrbplTvCash.text = String.format(getString(R.string.zenrovel_string_banking_product_cash), entity.useAmount)
                // Below 5000 gives t03, 5000 to 9999 gives t02, and 10000 or more gives t04; for
                // example 7000 gives t02. The value is stored on the entity so showProductDetail
                // can pass it on.
                entity.bgResId = when {
                    (entity.exchangeAmount < 5000) -> R.drawable.avtcb_shp_rt_pick_item_t03
                    (entity.exchangeAmount < 10000) -> R.drawable.avtcb_shp_rt_pick_item_t02
                    else -> R.drawable.avtcb_shp_rt_pick_item_t04
                }
                // bind Product Background
                itemBinding.avtCpLrbplIvIcon.setBackgroundResource(entity.bgResId)
                // bind button action
                itemBinding.avtCpLrbplWrapContent.setOnClickListener {
                    // The listener is set again on every bind, so a recycled row opens the entity
                    // it currently shows.
                    showProductDetail(entity, itemBinding)
                }
            }
        }
    }
}
