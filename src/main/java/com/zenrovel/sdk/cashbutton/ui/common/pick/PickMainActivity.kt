/*
 * Shows a scrolling ticker of recent pick winners above a list of pick items, and opens an item's
 * detail screen when its row is tapped. onCreate reads a UseCashParcel from the intent, sets up
 * both lists, then sends the winner request and the pick-items request independently. When the
 * parcel carries landingItemID, the item list scrolls to that item once the items arrive. The
 * first idle scroll that shows it clicks the row programmatically, which opens the detail screen.
 * The id is then cleared, so the landing happens only once. Cash-update events from the shared
 * event stream refresh the header balance.
 */
package com.zenrovel.sdk.cashbutton.ui.common.pick

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.ItemPickType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickWinners
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.entity.pick.PickGroupEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getToHtml
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toFeedTime
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiUseCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowPickContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyPickMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.WinnerDisplayAdapter

import org.joda.time.DateTime

class PickMainActivity : AppBaseActivity<AvtcbLyPickMainActivityBinding>() {
    /**
     * Reacts only to ACTION_NAME_CASH_UPDATE, by refreshing the header balance; every other action
     * falls into the empty else branch and is ignored.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpPmaHeader.refreshBalance()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Read from the intent in onCreate; its landingItemID drives the automatic scroll-and-open,
     * and is set to null once the target row has been clicked.
     */
    private var parcel: UseCashParcel? = null

    /**
     * Assigned in onCreate before requestWinner runs, and handed to WinnerDisplayAdapter as well,
     * so the winner list and its adapter share one manager.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null

    /**
     * Stays null until the first successful pick-items response, and is replaced by a new adapter
     * on every later success, such as after a retry.
     */
    private var adapter: PickSectionAdapter? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // This key must match the one start() puts the parcel under, or the parcel is null and
        // neither the title change nor landing happens.
        this.parcel = extraParcel("parcel:UseCashParcel")
        this.parcel?.let { parcel ->
            if (parcel.fromUseCashMenu) {
                binding.avtCpPmaHeader.updateTitleText(
                    title = getInAppPointName(
text = getString(R.string.zenrovel_string_use)
                    )
                )
            }
        }

        binding.avtCpPmaHeader.actionBack {
            finish()
        }

        this.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        with(binding.avtCpPmaRcvWinnerList) {
            setHasFixedSize(true)
            layoutManager = this@PickMainActivity.layoutManager
            // the winner list only scrolls by itself, so all touches are swallowed
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean = true
            })
        }

        // Row heights vary with content, hence setListHasFixedSize(false).
        binding.avtCpPmaPickItemList.listLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.avtCpPmaPickItemList.setListHasFixedSize(false)
        // A smooth scroll started by requestPickItems ends in SCROLL_STATE_IDLE, and that idle
        // state is what triggers the landing check once the target may be on screen.
        binding.avtCpPmaPickItemList.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    this@PickMainActivity.landingDetailForScrollPosition()
                }
            }
        })
        // LOADING is set before any response arrives; the retry action re-sends only the
        // pick-items request, not the winner request.
        binding.avtCpPmaPickItemList.status = ComplexListView.ComplexStatus.LOADING
        binding.avtCpPmaPickItemList.actionRetry {
            requestPickItems()
        }
        requestWinner()
        requestPickItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            winnerDisplayAdapter?.destroyed()
        } catch (exception: Exception) {
            LogTracer.e { "${PickMainActivity.NAME} -> onDestroy -> Exception { ${exception.message} }" }
        }
    }

    /**
     * Asks for the first 50 winners. A failure, an empty list or an exception while building the
     * adapter all end the same way: the list is hidden and the empty-state text is shown.
     */
    private fun requestWinner() {
        ApiUseCash.getPickWinners(
            offset = 0,
            limit = 50,
            callback = object : IEnvelopeCallback<ResPickWinners> {
                override fun onFailure(failure: EnvelopeFailure) {
                    binding.avtCpPmaRcvWinnerList.toVisible(false)
                    binding.avtCpPmaTvWinnerListNull.toVisible(true)
                }

                override fun onSuccess(success: ResPickWinners) {
                    if (success.winnerList.size > 0) {
                        try {
                            // A new adapter is built per successful response and kept in a field
                            // so onDestroy can call destroyed() on it.
                            winnerDisplayAdapter = WinnerDisplayAdapter(this@PickMainActivity, layoutManager)
                            winnerDisplayAdapter?.let { adapter ->
                                binding.avtCpPmaRcvWinnerList.toVisible(true)
                                binding.avtCpPmaTvWinnerListNull.toVisible(false)
                                binding.avtCpPmaRcvWinnerList.setAdapter(adapter)
                                adapter.setWinners(WinnerDisplayAdapter.convertWinnerToRanking(success.winnerList).toMutableList())
                            } ?: run {
                                binding.avtCpPmaRcvWinnerList.toVisible(false)
                                binding.avtCpPmaTvWinnerListNull.toVisible(true)
                            }
                        } catch (exception: Exception) {
                            binding.avtCpPmaRcvWinnerList.toVisible(false)
                            binding.avtCpPmaTvWinnerListNull.toVisible(true)
                        }
                    } else {
                        binding.avtCpPmaRcvWinnerList.toVisible(false)
                        binding.avtCpPmaTvWinnerListNull.toVisible(true)
                    }
                }
            })
    }

    /*PickItems*/

    private fun requestPickItems() {
        // The dialog is dismissed in both callbacks, so every request shows it exactly once.
        loadingDialog.show()
        ApiUseCash.getPickItems(
            category = ItemPickType.PICK,
            callback = object : IEnvelopeCallback<ResPickItems> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    binding.avtCpPmaPickItemList.status = ComplexListView.ComplexStatus.ERROR
                }

                override fun onSuccess(success: ResPickItems) {
                    loadingDialog.dismiss()
                    // makePickList is resolved inside with(PickGroupEntity), turning the raw
                    // pickList into the sections the adapter indexes by position.
                    adapter = PickSectionAdapter(with(PickGroupEntity) { success.pickList.makePickList() })
                    adapter.let { adapter ->
                        if (adapter != null) {
                            binding.avtCpPmaPickItemList.setListAdapter(adapter)
                            parcel?.let { parcel ->
                                parcel.landingItemID?.let { pickId ->
                                    binding.avtCpPmaPickItemList.requestListPost {
                                        try {
                                            val position = adapter.getPositionForPickID(pickId)
                                            val currentPosition = binding.avtCpPmaPickItemList.listLayoutManager as? LinearLayoutManager
                                            if (position >= (currentPosition?.childCount ?: 0)) {
                                                binding.avtCpPmaPickItemList.setListSmoothScrollToPosition(
                                                    position
                                                )
                                            } else {
                                                landingDetailForScrollPosition()
                                            }
                                        } catch (exception: Exception) {
                                            LogTracer.e { "$NAME -> requestPickItems -> Landing -> Exception { ${exception.message} }" }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * Finds the landing item's position after the current layout pass, via a zero-delay post. If
     * that position lies within findFirstCompletelyVisibleItemPosition plus childCount, it clicks
     * the row's content wrapper. For example, with first completely visible 4 and childCount 5,
     * positions up to 9 qualify. Before clicking it checks that the row's pickItemID equals the
     * landing id.
     */
    private fun landingDetailForScrollPosition() {
        adapter.let { adapter ->
            if (adapter != null) {
                parcel?.let { parcel ->
                    parcel.landingItemID?.let { pickID ->
                        binding.avtCpPmaPickItemList.requestListPostDelayed({
                            val position = adapter.getPositionForPickID(pickID)
                            // getPositionForPickID returns -1 when no section holds the id, so
                            // nothing is scrolled or clicked.
                            if (position > -1) {
                                try {
                                    (binding.avtCpPmaPickItemList.listLayoutManager as LinearLayoutManager).let { listener ->
                                        if (position <= listener.childCount + (listener.findFirstCompletelyVisibleItemPosition())) {
                                            adapter.getPickItemEntity(position)?.let { pickItem ->
                                                if (pickID == pickItem.pickItemID) {
                                                    // 해당 위치에서 원하는 동작 수행 //
                                                    this@PickMainActivity.parcel?.landingItemID = null
                                                    // callOnClick on the wrapper runs the same listener
                                                    // bindContent set, so the detail opens exactly as if
                                                    // the user had tapped the row.
                                                    listener.findViewByPosition(position)?.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_content)?.callOnClick()
                                                }
                                            }
                                        }
                                    }
                                } catch (exception: Exception) {
                                    LogTracer.e { "$NAME -> landingDetailForScrollPosition -> Landing -> Exception { ${exception.message} }" }
                                }
                            }
                        }, 0L)
                    }
                }
            }
        }
    }

    /**
     * Inner class, so its holders can reach getString, glider and the activity for starting the
     * detail screen; each section maps to one row by index.
     */
    inner class PickSectionAdapter(
        private val sections: ArrayList<PickGroupEntity>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Scans the sections in order and returns the index of the first one whose contentItem has
         * this id. Sections without a contentItem never match, and -1 means no match.
         */
        fun getPositionForPickID(pickItemID: String): Int {
            sections.forEach {
                val isPickItemID = it.contentItem?.pickItemID == pickItemID
                if (isPickItemID) {
                    return sections.indexOf(it)
                }
            }
            return -1
        }

        /**
         * The adapter has only one view type, so every row uses the content layout and holder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return ItemViewContentViewHolder(AvtcbLyListRowPickContentBinding.inflate(inflater, parent, false))
        }

        /**
         * Sections whose contentItem is null skip bindContent entirely.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            sections[position].contentItem?.let { contentItem ->
                (holder as ItemViewContentViewHolder).bindContent(contentItem)
            }
        }

        override fun getItemCount(): Int = sections.size

        /**
         * Indexes sections directly, so a position outside 0 until getItemCount() throws; landing
         * only passes positions found by getPositionForPickID.
         */
        fun getPickItemEntity(scrollPosition: Int): PickItemEntity? {
            return sections[scrollPosition].contentItem
        }

        inner class ItemViewContentViewHolder(
            private val itemBinding: AvtcbLyListRowPickContentBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {

            @SuppressLint("SetTextI18n")
            fun bindContent(entity: PickItemEntity) {
                itemBinding.avtCpLrpclTvShop.text = entity.brandName
                itemBinding.avtCpLrpclTvName.text = entity.title
                // A missing winDateTime is shown as today's date in yyyy.MM.dd form rather than
                // left blank.
                itemBinding.avtCpLrpclTvWinnerDatetime.text = entity.winDateTime?.toFeedTime() ?: DateTime().toString("yyyy.MM.dd")
                // An empty nickname means no winner yet: the no-winner text is shown and the
                // separator and date are hidden. Both branches set visibility because recycled
                // holders keep the previous row's state.
                if (entity.nickname.isEmpty()) {
                    itemBinding.avtCpLrpclTvWinner.text = getString(R.string.zenrovel_string_who_won_null).getToHtml()
                    itemBinding.avtCpLrpclTvWinnerSeparator.visibility = View.GONE
                    itemBinding.avtCpLrpclTvWinnerDatetime.visibility = View.GONE
                } else {
                    // The nickname is formatted into an HTML-bearing string resource and then
                    // converted for display.
                    itemBinding.avtCpLrpclTvWinner.text = (String.format(getString(R.string.zenrovel_string_who_won), entity.nickname)).getToHtml()
                    itemBinding.avtCpLrpclTvWinnerSeparator.visibility = View.VISIBLE
                    itemBinding.avtCpLrpclTvWinnerDatetime.visibility = View.VISIBLE
                }

                itemBinding.avtCpLrpclTvEntryCount.text = (String.format(getString(R.string.zenrovel_string_pick_entry_count), entity.entryCount)).getToHtml()
                itemBinding.avtCpLrpclTvAmount.text = entity.amount.getToLocale()
                itemBinding.avtCpLrpclTvAmount.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)

                glider.load(entity.imageUrl)
                    .into(itemBinding.avtCpLrpclIvImage)
                itemBinding.avtCpLrpclIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_t01)

                // The landing path clicks this same wrapper, found by its
                // R.id.avt_cp_lrpcl_wrap_content id.
                itemBinding.avtCpLrpclWrapContent.setOnClickListener {
                    showPickDetail(entity, itemBinding)
                }
            }
        }

        fun showPickDetail(
            entity: PickItemEntity,
            binding: AvtcbLyListRowPickContentBinding,
        ) {
            // Shop, name and amount views are paired with transition names from string resources,
            // and the options bundle is passed to PickViewActivity.start to animate these three
            // views.
            val optionsCompat: ActivityOptions? = ActivityOptions.makeSceneTransitionAnimation(
                this@PickMainActivity,
                Pair.create(binding.avtCpLrpclTvShop, getString(R.string.zenrovel_transition_name_pick_shop)),
                Pair.create(binding.avtCpLrpclTvName, getString(R.string.zenrovel_transition_name_pick_name)),
                Pair.create(binding.avtCpLrpclTvAmount, getString(R.string.zenrovel_transition_name_pick_amount))
            )
            PickViewActivity.start(
                this@PickMainActivity,
                PickParcel(entity.pickItemID, entity.brandName, entity.title, entity.amount, entity.imageUrl, entity.absolute),
                bundle = optionsCompat?.toBundle()
            )
        }
    }

    companion object {
        const val CODE = "00000"
        /**
         * Used as the prefix in this class's log messages.
         */
        const val NAME = "PickMainActivity"

        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, PickMainActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP makes an instance of this activity already in the task come
            // to the front, and the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:UseCashParcel", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }
}
