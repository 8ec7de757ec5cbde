/*
 * Shows a paged list of news items, fetching pages from ApiNews and feeding them to the inner
 * adapter. onCompleteViewBinding sets up the list and its two scroll listeners, then requests the
 * first page. Each successful response moves currentPage and hasMore forward, and these two fields
 * gate every later request. When the parent activity holds a landing ID, a load either scrolls
 * toward that item or opens it. Once the item is in view, the idle-scroll listener clicks its row
 * and clears the ID. Rows whose IDs are in the stored rewarded list are dimmed.
 */
package com.zenrovel.sdk.cashbutton.ui.common.newspick

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.ResNewsList
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.RecyclerViewScroller
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NewsPickViewParcel
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.getStrokePointIconDrawable
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNews
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowNewsPickBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNewsPickMainFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment

import com.bumptech.glide.load.resource.bitmap.CenterCrop

internal class NewsPickMainFragment : MainBaseFragment<AvtcbLyNewsPickMainFragmentBinding>() {

    companion object {
        internal const val CODE = "00000"
        internal const val NAME = "NewsPickMainFragment"

        fun createInstance(): NewsPickMainFragment {
            return NewsPickMainFragment()
        }
    }

    override fun onCompleteViewBinding() {
        binding.avtCpNpmfWrapList.run {
            listLayoutManager = LinearLayoutManager(parentActivity).also {
                // Load-more waits 1000 ms before requesting. It checks isAvailable again inside
                // the delayed block because the fragment may be gone by then. hasMore is tested
                // both here and at the top of requestNewsPicks.
                setListAddOnScrollListener(object : RecyclerViewScroller(it) {
                    override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                        if (hasMore) {
                            this@NewsPickMainFragment.binding.avtCpNpmfWrapList.postDelayed({
                                if (isAvailable()) {
                                    requestNewsPicks()
                                }
                            }, 1000L)
                        }
                    }
                })
            }
            setListHasFixedSize(false)
            setListAdapter(mAdapter)
            setListAddItemDecoration(VerticalDividerItemDecoration(parentActivity, R.drawable.avtcb_d_v_l_dfe4e9_s24_t5_b5, 11.toPX.toInt(), false))
            // Every time scrolling comes to rest, this retries opening the landing item. A smooth
            // scroll started in onSuccess ends up here.
            setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        landingDetailForScrollPosition()
                    }
                }
            })
            // The list starts in LOADING. In this file only a failed first page moves it to ERROR,
            // and the retry action then asks for the same page again.
            status = ComplexListView.ComplexStatus.LOADING
            actionRetry {
                if (isAvailable()) {
                    requestNewsPicks()
                }
            }
        }
        // The first request uses currentPage 1, so its response replaces any rows already present.
        requestNewsPicks()
    }

    override fun onResume() {
        super.onResume()
        // Rereads the stored rewarded IDs and rebinds every row, so row alpha matches the list as
        // it is stored now.
        rewarded = PrefRepository.NewsPick.getRewarded()
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Only writes a log line; it requests and resets nothing.
     */
    fun refresh() {
        LogTracer.i {
            "NewsPickMainFragment -> requestNewsPicks -> refresh()"
        }
    }

    // //////////////////////////////////////////////////
    // ///******* NAVIGATION *******/////
    // //////////////////////////////////////////////////

    // Opens the landing news item once its row is within the visible range.
    private fun landingDetailForScrollPosition() {
        // Does nothing unless a landing ID is pending. The work is posted to the list with zero
        // delay so it runs after the list has handled the current frame.
        parentActivity.landingAdvertiseID?.let { landingAdvertiseID ->
            binding.avtCpNpmfWrapList.requestListPostDelayed({
                val landingScrollPosition = mAdapter.getPositionForNewsID(landingAdvertiseID)
                if (landingScrollPosition > -1) {
                    try {
                        val listLayoutManager = binding.avtCpNpmfWrapList.listLayoutManager as LinearLayoutManager
                        val childCount = listLayoutManager.childCount
                        val rewardScrollPosition = listLayoutManager.findFirstCompletelyVisibleItemPosition()
                        // childCount includes partly visible rows. For example, first fully
                        // visible 3 and 6 attached children let positions up to 9 pass.
                        if (landingScrollPosition <= childCount + rewardScrollPosition) {
                            val newsItemEntity = mAdapter.getNewsItemEntity(landingScrollPosition)
                            // Clearing the ID before clicking stops later idle scrolls or page
                            // loads from opening the same item again.
                            if (landingAdvertiseID == newsItemEntity.newsID) {
                                parentActivity.landingAdvertiseID = null
                                listLayoutManager.findViewByPosition(landingScrollPosition)?.let {
                                    // The click fires the listener set in bindView, which starts
                                    // NewsPickViewActivity for this item.
                                    it.findViewById<RelativeLayout>(R.id.avt_cp_lrbpl_wrap_content)?.callOnClick()
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // A failed cast or an out-of-range index is logged here and the landing ID
                        // is kept for the next attempt.
                        LogTracer.e { "NewsPickMainFragment -> landingDetailForScrollPosition -> Landing -> Exception { ${e.message} }" }
                    }
                }
            }, 0L)
        }
    }

    // //////////////////////////////////////////////////
    // ///******* Contents *******/////
    // //////////////////////////////////////////////////
    private var rewarded: List<String> = PrefRepository.NewsPick.getRewarded()
    /**
     * Next page to request; it only changes on success, so a failure repeats the same page.
     */
    private var currentPage: Int = 1
    /**
     * Once a response reports false, every later requestNewsPicks call returns at once.
     */
    private var hasMore: Boolean = true
    private val mAdapter = NewsPickListAdapter()
    private fun requestNewsPicks() {
        if (hasMore.not()) {
            LogTracer.i { "NewsPickMainFragment -> requestNewsPicks hasMore $hasMore" }
            return
        }
        LogTracer.i { "NewsPickMainFragment -> requestNewsPicks currentPage : $currentPage, hasMore : $hasMore" }
        // The dialog is dismissed in either callback, but only while the fragment is still
        // available.
        loadingDialog.show()
        ApiNews.getNewsList(currentPage, object : IEnvelopeCallback<ResNewsList> {
            // A failure leaves currentPage and hasMore unchanged, so a retry requests the same
            // page again. A failed first page shows the error panel with its retry; a later page
            // keeps the rows already loaded.
            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable()) {
                    loadingDialog.dismiss()
                    LogTracer.e { "NewsPickMainFragment -> requestNewsPicks -> failure $failure" }
                    if (currentPage == 1) {
                        binding.avtCpNpmfWrapList.status = ComplexListView.ComplexStatus.ERROR
                    }
                }
            }

            override fun onSuccess(success: ResNewsList) {
                if (isAvailable()) {
                    loadingDialog.dismiss()
                    // Follows the page number the server returned. A response for page 2 makes the
                    // next request page 3.
                    currentPage = success.page + 1
                    hasMore = success.hasMore
                    // Page 1 replaces the rows; any other page is appended.
                    mAdapter.setList(success.page == 1, success)
                    parentActivity.landingAdvertiseID?.let { landingAdvertiseID ->
                        binding.avtCpNpmfWrapList.requestListPost {
                            try {
                                val landingScrollPosition = mAdapter.getPositionForNewsID(landingAdvertiseID)
                                // Positions at or past the attached child count are scrolled to,
                                // and opening then happens when the scroll goes idle. A missing ID
                                // gives -1, which falls to the else branch, where it is ignored.
                                val isOutsideVisibleRange = landingScrollPosition >=
                                    ((binding.avtCpNpmfWrapList.listLayoutManager as? LinearLayoutManager)?.childCount ?: 0)
                                if (isOutsideVisibleRange) {
                                    binding.avtCpNpmfWrapList.setListSmoothScrollToPosition(landingScrollPosition)
                                } else {
                                    landingDetailForScrollPosition()
                                }
                            } catch (e: Exception) {
                                LogTracer.e { "NewsPickMainFragment -> requestPickItems -> Landing -> Exception { ${e.message} }" }
                            }
                        }
                    }
                }
            }
        })
    }

    inner class NewsPickListAdapter : RecyclerView.Adapter<NewsPickListAdapter.ItemViewHolder>() {
        var resNewsList: ResNewsList? = null
        var newsItems: MutableList<NewsItemEntity> = mutableListOf()
        override fun getItemCount(): Int {
            return newsItems.size
        }

        /**
         * Linear search that returns the first matching index, or -1 when no row has this ID.
         */
        fun getPositionForNewsID(newsID: String): Int {
            var position = 0
            newsItems.forEach {
                if (it.newsID == newsID) {
                    return position
                }
                position++
            }
            return -1
        }

        fun getNewsItemEntity(scrollPosition: Int): NewsItemEntity {
            // Throws for an out-of-range index; the landing caller catches this.
            return newsItems[scrollPosition]
        }

        /**
         * Keeps only the latest response, whose cash and scroll values are then used by every
         * row's click.
         */
        fun setList(isFirstPage: Boolean = false, resNewsList: ResNewsList) {
            this.resNewsList = resNewsList
            if (isFirstPage) {
                newsItems.clear()
            }
            newsItems.addAll(resNewsList.newsItems)
            notifyDataSetChanged()
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // When the fragment is not available the row is left unbound.
            if (isAvailable()) {
                holder.bindView(newsItems[position], position)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = AvtcbLyListRowNewsPickBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(binding)
        }

        /**
         * Linear lookup of this row's ID in the rewarded list read from PrefRepository.
         */
        private fun isRewarded(position: Int): Boolean {
            return rewarded.contains(newsItems[position].newsID)
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowNewsPickBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindView(item: NewsItemEntity, position: Int) {
                // Rewarded rows are drawn at 30% opacity, others fully opaque.
                itemBinding.root.alpha = if (isRewarded(position)) {
                    0.3f
                } else {
                    1f
                }
                itemBinding.avtCpLrnplTvTitle.text = item.title
                itemBinding.avtCpLrnplTvGroup.text = item.author
                // The date text is set only when pubDate is present.
                item.pubDate?.let {
                    itemBinding.avtCpLrnplTvDate.text = it.toString("yyyy.MM.dd HH:mm")
                }

                glider.load(item.image)
                    .transform(CenterCrop())
                    .placeholder(itemBinding.avtCpLrnplIvThumbnail.getStrokePointIconDrawable(R.color.avt_theme_212121, R.color.avt_theme_FFFFFF))
                    .into(itemBinding.avtCpLrnplIvThumbnail)

                // Clips the thumbnail to its view outline, so the cropped image follows the
                // outline's shape.
                itemBinding.avtCpLrnplIvThumbnail.clipToOutline = true

                // The loading footer shows only on the last row, and only while more pages remain.
                itemBinding.avtCpLrnplLyLoading.toVisible(position == itemCount - 1 && hasMore)
                itemBinding.avtCpLrbplWrapContent.setOnClickListener {
                    // Nothing opens until a response has been stored. The parcel takes cash and
                    // scroll from the latest page, not necessarily the page this item came from.
                    resNewsList?.let { entity ->
                        NewsPickViewActivity.start(parentActivity, NewsPickViewParcel(item.newsID, entity.cash, entity.scroll))
                    }
                }
            }
        }
    }
}
