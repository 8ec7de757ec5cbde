/*
 * Shows a list of banking products loaded through ApiBanking.getProduct and lets the user open one
 * in BankingConfirmActivity with a shared-element transition. The incoming UseCashParcel can set
 * the header title and name a landing item. After the list loads, the activity scrolls toward that
 * item, and once it is on screen it opens the item by clicking its row, then clears the landing
 * id. If the response marks the service as under maintenance, a blocking popup replaces the
 * landing step. The header balance refreshes on cash-update events, and a non-canceled result for
 * request 30001 closes the screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResProductEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.InspectEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.ProductItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BankingProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyBankingMainActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowBankingProductBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * Holds the incoming parcel and the current adapter; the landing logic reads both after each load
 * and after each idle scroll.
 */
internal class BankingMainActivity : AppBaseActivity<AvtcbLyBankingMainActivityBinding>() {

    /**
     * Mutable because its landingItemID is set to null once the landing row has been opened, so
     * later idle scrolls do not reopen it.
     */
    private var parcel: UseCashParcel? = null
    /**
     * Stays null until the first successful load and is replaced on every later success, including
     * retries.
     */
    private var productListAdapter: ProductListAdapter? = null

    /**
     * Only ACTION_NAME_CASH_UPDATE is handled, by refreshing the header balance; every other
     * action is ignored.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpBmaHeader.refreshBalance()
                }

                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in start(); if the extra is absent, parcel stays
        // null, the default title stays and no landing happens.
        parcel = extraParcel("parcel:UseCashParcel")
        if (parcel?.fromUseCashMenu == true) {
            binding.avtCpBmaHeader.updateTitleText(getString(R.string.zenrovel_string_use).getInAppPointName())
        }

        // The list starts in LOADING state, and its retry action repeats the same request that
        // onCreate makes.
        binding.avtCpBmaBankingItemList.apply {
            listLayoutManager = LinearLayoutManager(this@BankingMainActivity)
            setListHasFixedSize(true)
            setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // A finished scroll, whether started by the landing code or by the user,
                    // re-checks whether the landing row is now on screen.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        landingDetailForScrollPosition()
                    }
                }
            })
            status = ComplexListView.ComplexStatus.LOADING
            actionRetry {
                requestProductList {
                    this@BankingMainActivity.loadingDialog.dismiss()
                }
            }
        }
        // The maintenance popup stays hidden unless a successful response reports the service as
        // unavailable.
        binding.avtCpBmaLyInspectPopupContainer.toVisible(false)
        binding.avtCpBmaHeader.actionBack {
            finish()
        }
        requestProductList {
            loadingDialog.dismiss()
        }
    }

    /**
     * Both callbacks run nextWorker first, so the loading dialog is dismissed whether the request
     * succeeds or fails.
     */
    private fun requestProductList(nextWorker: () -> Unit) {
        ApiBanking.getProduct(object : IEnvelopeCallback<ResProductEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                nextWorker()
                // ERROR status leaves the list waiting on the retry action registered in onCreate.
                binding.avtCpBmaBankingItemList.status = ComplexListView.ComplexStatus.ERROR
            }

            override fun onSuccess(success: ResProductEntity) {
                nextWorker()
                productListAdapter = ProductListAdapter(success.productList)
                binding.avtCpBmaBankingItemList.setListAdapter(productListAdapter)
                // When inspect.available is false, the list is still attached behind the popup,
                // but return@onSuccess skips the landing step and the popup's close button ends
                // the activity.
                success.inspect.takeIf { it.available.not() }?.let { inspectEntity: InspectEntity ->
                    binding.avtCpBmaIvInspectText.text = inspectEntity.maintenanceMsg
                    binding.avtCpBmaLyInspectPopupContainer.toVisible(true)
                    binding.avtCpBmaTvInspectClose.setOnClickListener {
                        finish()
                    }
                    return@onSuccess
                }
                // scroll towards the landing item, or open it right away when it is already laid out
                productListAdapter?.also { adapter ->
                    parcel?.landingItemID?.let { landingItemID ->
                        binding.avtCpBmaBankingItemList.requestListPost {
                            try {
                                // Returns -1 when no product matches; -1 is below any childCount,
                                // so it goes to landingDetailForScrollPosition, which then ignores
                                // it.
                                val scrollPosition = adapter.getPositionForProductID(landingItemID.toInt())
                                binding.avtCpBmaBankingItemList.apply {
                                    val listLayoutManager: LinearLayoutManager? = listLayoutManager as? LinearLayoutManager
                                    // childCount is the number of rows currently laid out, or 0 if
                                    // the manager is not a LinearLayoutManager. With 6 rows laid
                                    // out, position 8 smooth-scrolls and lets the idle listener
                                    // finish the landing, while position 3 opens at once.
                                    val unscrolledCount = listLayoutManager?.let { it.childCount } ?: 0
                                    if (scrollPosition >= unscrolledCount) {
                                        setListSmoothScrollToPosition(scrollPosition)
                                    } else {
                                        landingDetailForScrollPosition()
                                    }
                                }
                            } catch (e: Exception) {
                                LogTracer.e { "$NAME -> requestProductList -> Landing -> Exception { $e }" }
                            }
                        }
                    }
                }
            }
        })
    }

    // opens the landing item's detail once it is visible, then clears the landing id
    private fun landingDetailForScrollPosition() {
        // Does nothing when the adapter or the landing id is null, so it is safe to call from
        // every idle scroll.
        productListAdapter?.also { adapter ->
            parcel?.landingItemID?.let { landingItemID ->
                binding.avtCpBmaBankingItemList.requestListPostDelayed({
                    val scrollPosition = adapter.getPositionForProductID(landingItemID.toInt())
                    if (scrollPosition > -1) {
                        try {
                            binding.avtCpBmaBankingItemList.apply {
                                val listLayoutManager: LinearLayoutManager = listLayoutManager as LinearLayoutManager
                                val unscrolledCount = listLayoutManager.childCount
                                val firstCompletelyVisibleItemPosition = listLayoutManager.findFirstCompletelyVisibleItemPosition()
                                // Treats the row as reachable when it lies within childCount rows
                                // after the first fully visible one. For example, first = 4 and
                                // childCount = 6 accept positions up to 10.
                                if (scrollPosition <= firstCompletelyVisibleItemPosition + unscrolledCount) {
                                    val productItemEntity = adapter.getProductItemEntity(scrollPosition)
                                    if (landingItemID.toInt() == productItemEntity.cash) {
                                        // The id is cleared before the click, so the landing fires
                                        // at most once even if the click leads to more scrolling.
                                        this@BankingMainActivity.parcel?.landingItemID = null
                                        // Clicking the row's wrap_content view triggers the
                                        // listener set in bindView, which runs showProductDetail
                                        // with the shared-element views.
                                        listLayoutManager.findViewByPosition(scrollPosition)
                                            ?.findViewById<LinearLayout?>(R.id.avt_cp_lrbpl_wrap_content)
                                            ?.callOnClick()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Errors such as the hard cast to LinearLayoutManager failing are
                            // logged, and the landing id is left as it was.
                            LogTracer.e { "$NAME -> landingDetailForScrollPosition -> Landing -> Exception { $e }" }
                        }
                    }
                }, 0)
            }
        }
    }

    inner class ProductListAdapter(private val productList: List<ProductItemEntity>) : RecyclerView.Adapter<ProductListAdapter.ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = AvtcbLyListRowBankingProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(entity = productList[position])
        }

        override fun getItemCount(): Int = productList.size

        fun getProductItemEntity(scrollPosition: Int): ProductItemEntity = productList[scrollPosition]

        /**
         * Matches products by their cash value. With duplicates, the first match is used, and -1
         * means none was found.
         */
        fun getPositionForProductID(cash: Int): Int {
            productList.firstOrNull { it.cash == cash }?.also {
                return productList.indexOf(element = it)
            }
            return -1
        }

        fun showProductDetail(entity: ProductItemEntity, binding: AvtcbLyListRowBankingProductBinding) {
            // The three view/name pairs must use the same transition names in the confirm screen
            // for the shared-element animation to link them.
            ActivityOptions.makeSceneTransitionAnimation(
                this@BankingMainActivity,
                Pair.create(binding.avtCpLrbplIvIcon, this@BankingMainActivity.getString(R.string.zenrovel_transition_name_banking_image)),
                Pair.create(binding.avtCpLrbplTvWon, this@BankingMainActivity.getString(R.string.zenrovel_transition_name_banking_won)),
                Pair.create(binding.avtCpLrbplTvCash, this@BankingMainActivity.getString(R.string.zenrovel_transition_name_banking_cash))
            ).also {
                // bgResId is the value that bindView stored on the entity, so the confirm screen
                // gets the same background the row showed.
                BankingConfirmActivity.start(this@BankingMainActivity, BankingProductParcel(entity.name, entity.won, entity.cash, entity.iconUrl, entity.bgResId), it?.toBundle())
            }
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowBankingProductBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            fun bindView(entity: ProductItemEntity) {
                glider
                    .load(entity.iconUrl)
                    .into(itemBinding.avtCpLrbplIvIcon)
                itemBinding.avtCpLrbplTvWon.text = entity.name
                itemBinding.avtCpLrbplTvCash.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                itemBinding.avtCpLrbplTvCash.text = getString(R.string.zenrovel_string_banking_product_cash).format(entity.cash)
                // The background is chosen by won and written back onto the entity. For example,
                // 3000 gives t03, 5000 and 7000 give t02, and 10000 or more gives t04.
                entity.bgResId = when {
                    entity.won < 5000 -> R.drawable.avtcb_shp_rt_pick_item_t03
                    entity.won < 10000 -> R.drawable.avtcb_shp_rt_pick_item_t02
                    else -> R.drawable.avtcb_shp_rt_pick_item_t04
                }
                itemBinding.avtCpLrbplIvIcon.setBackgroundResource(entity.bgResId)

                // Each bind replaces the click listener, so a recycled row always opens the entity
                // it is showing now.
                itemBinding.avtCpLrbplWrapContent.setOnClickListener {
                    showProductDetail(entity = entity, binding = this@ItemViewHolder.itemBinding)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A canceled result never closes this screen, whatever its request code.
        if (resultCode == Activity.RESULT_CANCELED) return
        // Any other result for request code 30001 finishes this activity as well.
        if (requestCode == 30001) {
            finish()
        }
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "BankingMainActivity"

        fun start(activity: Activity, parcel: UseCashParcel) {
            Intent(activity, BankingMainActivity::class.java).also {
                // CLEAR_TOP reuses an existing instance in the task, removing the activities above
                // it instead of stacking a second copy.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                it.putExtra("parcel:UseCashParcel", parcel)
                activity.start(it, ActivityTransitionType.NONE.value, false)
            }
        }
    }

}
