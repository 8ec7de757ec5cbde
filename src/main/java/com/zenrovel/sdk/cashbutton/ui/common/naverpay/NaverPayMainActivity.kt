/*
 * Shows a list of NaverPay exchange products loaded from the remote API and opens a confirm screen
 * when a row is tapped, using shared-element transitions. onCreate reads the UseCashParcel,
 * configures the list, then calls requestProductList; its success callback builds the adapter and,
 * when the parcel carries a landingItemID, either scrolls to that row or opens it directly. The
 * scroll-idle listener and landingDetailForScrollPosition finish the landing step by simulating a
 * click on the row, clearing landingItemID first so it fires only once. Results returned from the
 * confirm screen can reopen it for another item or close this screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.naverpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResult
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.ResNaverPayExchangeEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NaverPayProductParcel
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
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNaverPay
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowNaverPayProductBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNaverPayMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class NaverPayMainActivity : AppBaseActivity<AvtcbLyNaverPayMainActivityBinding>() {
    companion object {
        /**
         * Used as the prefix of every log message in this class.
         */
        val NAME: String = NaverPayMainActivity::class.java.simpleName
        const val CODE = "00000"
        /**
         * Both codes are compared against ActivityResult.resultCode in onActivityResultCallBack,
         * not against a request code.
         */
        const val REQUEST_CODE_EXECUTE_CONFIRM = 30002
        const val REQUEST_CODE_FINISH = 30001
        /**
         * Extras key the confirm screen's result is read with when reopening it for another item.
         */
        const val EXTRA_EXCHANGE_ITEM_ID = "exchangeItemID"
        /**
         * The extra key must match the one onCreate passes to extraParcel, otherwise parcel stays
         * null and no landing or title change happens.
         */
        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, NaverPayMainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:UseCashParcel", parcel)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * Null until onCreate; its landingItemID is consumed (set to null) once the landing row has
     * been opened.
     */
    private var parcel: UseCashParcel? = null
    // NaverPay 상품 정보
    private var naverPayProductListAdapter: NaverPayProductListAdapter? = null
    // 네이버 페이 상품 리스트 Adapter
    inner class NaverPayProductListAdapter(
        private val productList: List<ExchangeItemEntity>
    ) : RecyclerView.Adapter<NaverPayProductListAdapter.ItemViewHolder>() {

        /**
         * No bounds check, so callers must pass an index obtained from getPositionForProductID
         * that is above -1.
         */
        fun getProductItemEntity(scrollPosition: Int): ExchangeItemEntity = productList[scrollPosition]

        /**
         * Linear search returning the index of the first item whose exchangeItemID matches, or -1
         * when none does; e.g. IDs [A, B, C] and "C" give 2.
         */
        fun getPositionForProductID(exchangeItemId: String): Int {
            for (item in productList) {
                if (item.exchangeItemID == exchangeItemId) {
                    return productList.indexOf(item)
                }
            }
            return -1
        }

        /**
         * Shared by user taps and the landing auto-click, since both go through the row's click
         * listener.
         */
        fun showProductDetail(
            entity: ExchangeItemEntity,
            binding: AvtcbLyListRowNaverPayProductBinding,
        )  {
            // 상품 이미지, 포인트, 캐시 뷰의 전환 애니메이션 설정
            val transferPairList = listOf<Pair<View, String>>(
                Pair(binding.avtCpLrbplIvIcon, getString(R.string.zenrovel_transition_name_naver_pay_image)),
                Pair(binding.avtCpLrbplTvNaverPayPoint, getString(R.string.zenrovel_transition_name_naver_pay_point)),
                Pair(binding.avtCpLrbplTvCash, getString(R.string.zenrovel_transition_name_naver_pay_cash))
            ).toTypedArray()

            // Pairs each row view with a transition-name string so those three views animate into
            // the confirm screen.
            val activityTransitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this@NaverPayMainActivity,
                *transferPairList
            )

            // NaverPay 상품 확인 화면으로 이동
            NaverPayConfirmActivity.start(
                this@NaverPayMainActivity,
                NaverPayProductParcel(
                    exchangeItemID = entity.exchangeItemID
                ),
                activityTransitionOptions
            )
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowNaverPayProductBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(entity: ExchangeItemEntity) {
                // The row image is loaded asynchronously from entity.imageUrl.
                glider.load(entity.imageUrl).into(itemBinding.avtCpLrbplIvIcon)
                // NaverPay 상품명
                itemBinding.avtCpLrbplTvNaverPayPoint.text = entity.title
                // 네이버 페이 캐시
                itemBinding.avtCpLrbplTvCash.setFillPointIcon(
                    R.color.avt_theme_0091EA,
                    R.color.avt_theme_FFFFFF
                )
                // The localized format string receives useAmount as its single argument.
                itemBinding.avtCpLrbplTvCash.text = String.format(
                    getString(R.string.zenrovel_string_banking_product_cash),
                    entity.useAmount
                )
                // 클릭리스너 설정
                itemBinding.avtCpLrbplWrapContent.setOnClickListener {
                    // landingDetailForScrollPosition triggers this same listener through
                    // callOnClick on the wrapper view.
                    showProductDetail(entity, itemBinding)
                }

            }
        }
        override fun getItemCount(): Int = productList.size
        /**
         * attachToRoot is false because RecyclerView attaches the row view itself.
         */
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder = ItemViewHolder(
            AvtcbLyListRowNaverPayProductBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

        override fun onBindViewHolder(holder: ItemViewHolder, i: Int) = holder.bindView(
            entity = productList[i]
        )
    }

    // 네이버페이 상품 목록 요청
    private fun requestProductList(nextWorker: () -> Unit) {
        // Used for both the first load and the retry action.
        ApiNaverPay.getExchangeList(object : IEnvelopeCallback<ResNaverPayExchangeEntity> {

            override fun onSuccess(success: ResNaverPayExchangeEntity) {
                // Runs first in both callbacks; each caller passes a lambda that dismisses the
                // loading dialog.
                nextWorker.invoke()
                // A new adapter replaces the previous one on every successful response, including
                // retries.
                naverPayProductListAdapter = NaverPayProductListAdapter(productList = success.exchangeList)
                /**
                 * 네이버 페이 상품 정보 RecyclerView Adapter 설정
                 */
                binding.avtCpNpmaProductItemList.setListAdapter(naverPayProductListAdapter)
                // The return inside let exits onSuccess entirely when there is no landing ID.
                naverPayProductListAdapter?.let { productListAdapter ->
                    val exchangeItemID = parcel?.landingItemID ?: return
                    // Landing 상품이 화면 밖에 있으면 스크롤, 아니면 바로 상세 이동
                    binding.avtCpNpmaProductItemList.requestListPost {
                        try {
                            // If the ID is missing this yields -1, which takes the else branch,
                            // where landingDetailForScrollPosition ignores it.
                            val scrollPosition = productListAdapter.getPositionForProductID(exchangeItemID)
                            val manager = binding.avtCpNpmaProductItemList.listLayoutManager as? LinearLayoutManager
                            // childCount is the number of rows currently laid out, used as an
                            // estimate of what is on screen; e.g. with 6 rows shown, position 10
                            // scrolls while position 3 opens directly.
                            if (scrollPosition >= (manager?.childCount ?: 0)) {
                                // When this scroll settles, the idle listener set in onCreate
                                // calls landingDetailForScrollPosition.
                                binding.avtCpNpmaProductItemList.setListSmoothScrollToPosition(scrollPosition)
                            } else {
                                landingDetailForScrollPosition()
                            }
                        } catch (e: Exception) {
                            LogTracer.e { "$NAME -> requestProductList -> Landing -> Exception { ${e.message} }" }
                        }
                    }
                }
            }
            override fun onFailure(failure: EnvelopeFailure) {
                nextWorker.invoke()
                binding.avtCpNpmaProductItemList.status = ComplexListView.ComplexStatus.ERROR
            }
        })
    }

    /**
     * Opens the landing product only when its row is close enough to the visible window to have a
     * view.
     */
    private fun landingDetailForScrollPosition() {
        /**
         * Landing 상품 상세 이동 처리
         */
        naverPayProductListAdapter?.let {
            val landingItemID = parcel?.landingItemID ?: return

            // Posting with a 0 ms delay defers the lookup until after the current layout pass, so
            // child views and positions are up to date.
            binding.avtCpNpmaProductItemList.requestListPostDelayed({
                val scrollPosition = it.getPositionForProductID(landingItemID)
                if (scrollPosition > -1) {
                    try {
                        // A hard cast here; a different layout manager throws and lands in the
                        // catch below.
                        val manager = binding.avtCpNpmaProductItemList.listLayoutManager as LinearLayoutManager
                        manager.run {
                            // Example: first fully visible position 4 and childCount 6 allow
                            // positions up to 10.
                            if (scrollPosition <= findFirstCompletelyVisibleItemPosition() + childCount) {
                                val productItemEntity = it.getProductItemEntity(scrollPosition)
                                if (landingItemID == productItemEntity.exchangeItemID) {
                                    // Cleared before clicking so later idle scroll events do not
                                    // reopen the product.
                                    parcel?.landingItemID = null
                                    // findViewByPosition returns null for a row that is not laid
                                    // out; then nothing opens, yet the landing ID is already
                                    // cleared.
                                    findViewByPosition(scrollPosition)?.findViewById<LinearLayout>(R.id.avtCpLrbplWrapContent)?.callOnClick()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        LogTracer.e { "$NAME -> landingDetailForScrollPosition -> Landing -> Exception { ${e.message} }" }
                    }
                }
            }, 0L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Key must match the one used in start.
        parcel = extraParcel("parcel:UseCashParcel")
        /**
         * 캐시 사용 메뉴에서 진입한 경우 타이틀 변경
         */
        if (parcel?.fromUseCashMenu == true) {
            binding.avtCpNpmaHeader.updateTitleText(getInAppPointName(getString(R.string.zenrovel_string_use)))
        }

        // LinearLayoutManager is required by the cast in landingDetailForScrollPosition.
        binding.avtCpNpmaProductItemList.listLayoutManager = LinearLayoutManager(this@NaverPayMainActivity)
        binding.avtCpNpmaProductItemList.setListHasFixedSize(true)
        binding.avtCpNpmaProductItemList.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Runs on every idle scroll, but landingDetailForScrollPosition returns early once
                // landingItemID is null.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    landingDetailForScrollPosition()
                }
            }
        })

        // Stays LOADING until the request finishes; a failure switches it to ERROR, which offers
        // the retry action.
        binding.avtCpNpmaProductItemList.status = ComplexListView.ComplexStatus.LOADING

        // Retry repeats the same request, so a successful retry also rebuilds the adapter and
        // re-runs the landing check.
        binding.avtCpNpmaProductItemList.actionRetry {
            requestProductList {
                loadingDialog.dismiss()
            }
        }
        /**
         * 뒤로 가기 버튼 설정
         */
        binding.avtCpNpmaHeader.actionBack {
            finish()
        }

        // 네이버페이 API 요청
        requestProductList {
            loadingDialog.dismiss()
        }
    }

    override val onActivityResultCallBack: (ActivityResult) -> Unit = { result ->
        LogTracer.i { "$NAME -> registerForActivityResult -> resultCode: ${result.resultCode}" }
        if (result.resultCode == REQUEST_CODE_EXECUTE_CONFIRM) {
            // orEmpty turns a missing extra into an empty string, which the blank check below
            // rejects.
            val exchangeItemID = result.data?.extras?.getString(EXTRA_EXCHANGE_ITEM_ID).orEmpty()
            LogTracer.i { "$NAME -> registerForActivityResult -> exchangeItemID : $exchangeItemID" }
            if (exchangeItemID.isNotBlank()) {
                // Reopened without transition options, unlike a tap on a row.
                NaverPayConfirmActivity.start(
                    this@NaverPayMainActivity,
                    NaverPayProductParcel(exchangeItemID)
                )
            }
        }
        if (result.resultCode == REQUEST_CODE_FINISH) {
            finish()
        }
    }

    /**
     * Reacts only to cash updates, refreshing the balance shown in the header; other actions are
     * ignored.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpNpmaHeader.refreshBalance()
                }
                else -> {
                    // do nothing
                }
            }
        }
    }
}
