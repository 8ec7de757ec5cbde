/*
 * Shows a screen listing roulette games, with a self-scrolling winner list, the user's ticket
 * count and two ticket-acquire buttons. onCreate reads the launch extras and sets up both lists.
 * It fills the ticket views from AppDataStore and may jump straight to a sub page. It then sends
 * the game-list request and the ranking request, each of which updates only its own view when it
 * returns. Later cash and ticket changes arrive through eventObserver and are re-read from
 * AppDataStore. Lifecycle callbacks are forwarded to the banner view and to the winner adapter.
 */
package com.zenrovel.sdk.cashbutton.ui.common.roulette

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGames
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RouletteGameEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraBoolean
import com.zenrovel.sdk.cashbutton.core.extension.extraString
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getStrokePointIconDrawable
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyHexColor
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowRouletteBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyRouletteListActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class RouletteListActivity : AppBaseActivity<AvtcbLyRouletteListActivityBinding>() {
    companion object {
        const val NAME = "RouletteListActivity"
        const val CODE = "00000"
        const val extraKeyName = "bundle:show-ticket-acquire"
        const val extraKeySubName = "bundle:show-acquire-ticket"
        /**
         * These are the values of the extraKeySubName extra that onCreate maps to the two acquire
         * buttons. Any other non-empty value is treated as a roulette ID.
         */
        const val LANDING_CASH_TICKET = "0"
        const val LANDING_RV_TICKET = "1"

        /**
         * Both extras are always put on the intent, so onCreate reads false and "" when the caller
         * passes nothing. finishCurrent is handed to the start extension together with the NONE
         * transition type.
         */
        fun start(
            activity: Activity,
            showTicketAcquire: Boolean = false,
            LandingSubPage: String = "",
            finishCurrent: Boolean = false,
        ) {
            val intent = Intent(activity, RouletteListActivity::class.java).apply {
                // With CLEAR_TOP, if an instance is already in the task, the activities above it
                // are closed instead of another copy being stacked on top.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(extraKeyName, showTicketAcquire)
                putExtra(extraKeySubName, LandingSubPage)
            }
            activity.start(
                intent,
                ActivityTransitionType.NONE.value,
                finishCurrent
            )
        }
    }

    /**
     * A single instance is shared by the winner RecyclerView and WinnerDisplayAdapter. It must be
     * assigned in onCreate before the adapter is built.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private var showTicketAcquire: Boolean = false
    /**
     * The three counters are written only through their setters, so each value and its view stay
     * in step.
     */
    private var ticketReceivableCount: Int = 0
    private var ticketQuantity: Int = 0
    private var rvTicketReceivableCount: Int = 0
    private lateinit var winnerDisplayAdapter: WinnerDisplayAdapter

    /**
     * A cash update refreshes only the header balance. Any of the three ticket actions re-reads
     * every ticket value, and the extras bundle is ignored.
     */
    override val eventObserver = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { NAME + " -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpRlaHeader.refreshBalance()
                }

                FlowerAction.ACTION_NAME_TICKET_QUANTITY,
                FlowerAction.ACTION_NAME_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> {
                    LogTracer.i { NAME + " -> Flower.TICKET_CONDITION : $action" }
                    onTicketUpdate()
                }

                else -> {
                    // GUARD
                }
            }
        }
    }


    /**
     * All three values are refreshed whichever event fired. For example, a TICKET_QUANTITY event
     * also updates both receivable counts on the buttons.
     */
    private fun onTicketUpdate() {
        setTicketQuantity(AppDataStore.Ticket.quantity)
        setTicketReceivableCount(AppDataStore.TicketCondition.receivableCount)
        setRvTicketReceivableCount(AppDataStore.RvTicketCondition.receivableCount)
    }

    /**
     * On success the list view gets a new RouletteListAdapter, so a retry replaces rows instead of
     * appending them. On failure the ERROR status is set, which is the state from which the retry
     * action in onCreate calls this again. Both paths dismiss the loading dialog.
     */
    private fun requestRouletteList() {
        loadingDialog.show()
        ApiRoulette.getGames(
            object : IEnvelopeCallback<ResRouletteGames> {
                override fun onSuccess(success: ResRouletteGames) {
                    binding.avtCpRlaWrapList.setListAdapter(listAdapter = RouletteListAdapter(rouletteGames = success.rouletteGameList))
                    loadingDialog.dismiss()
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    binding.avtCpRlaWrapList.status = ComplexListView.ComplexStatus.ERROR
                    loadingDialog.dismiss()
                }
            },
        )
    }

    private fun setRvTicketReceivableCount(count: Int) {
        rvTicketReceivableCount = count
        binding.avtCpRlaButtonCashTicketRvAcquire.ticketCount = rvTicketReceivableCount
    }

    private fun setTicketQuantity(quantity: Int) {
        ticketQuantity = quantity
        // The count is formatted through getToLocale before being placed into the localized string
        // resource.
        binding.avtCpRlaTvCashTicketQuantity.text =
            String.format(getString(R.string.zenrovel_string_cash_my_ticket_quantity), ticketQuantity.getToLocale())
    }

    private fun setTicketReceivableCount(count: Int) {
        ticketReceivableCount = count
        binding.avtCpRlaButtonCashTicketAcquire.ticketCount = ticketReceivableCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // An absent extra falls back to false.
        showTicketAcquire = extraBoolean(extraKeyName) ?: false

        layoutManager = LinearLayoutManager(this)
        // The adapter is attached inside apply. The layout manager it was given is set on the same
        // RecyclerView immediately after.
        winnerDisplayAdapter = WinnerDisplayAdapter(context = this@RouletteListActivity, layoutManager = layoutManager).apply {
            binding.avtCpRlaRcvWinnerList.adapter = this
        }

        with(binding.avtCpRlaRcvWinnerList) {
            setLayoutManager(this@RouletteListActivity.layoutManager)
            setHasFixedSize(true)
            // the winner list scrolls by itself; user touches are swallowed
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                // Because the listener claims every gesture, later events go to its empty
                // onTouchEvent. As a result, neither the rows nor the RecyclerView's own scrolling
                // react to touches.
                override fun onInterceptTouchEvent(view: RecyclerView, e: MotionEvent): Boolean {
                    return true
                }
            })
        }

        with(binding) {
            avtCpRlaWrapList.listLayoutManager = LinearLayoutManager(this@RouletteListActivity)
            avtCpRlaWrapList.setListHasFixedSize(true)
            avtCpRlaWrapList.setListAddItemDecoration(VerticalDividerItemDecoration(this@RouletteListActivity, R.drawable.avtcb_d_v_l_dfe4e9_s24_e24, thickness = 1, ignoreLast = false))
            // LOADING is shown until requestRouletteList reports back. The retry hook is what lets
            // the ERROR state recover.
            avtCpRlaWrapList.status = ComplexListView.ComplexStatus.LOADING
            avtCpRlaWrapList.actionRetry { requestRouletteList() }

            avtCpRlaHeader.actionClose { finish() }
        }

        // These calls make the views show the stored values at open. Changes after this point
        // arrive only through eventObserver.
        setTicketQuantity(AppDataStore.Ticket.quantity)
        setTicketReceivableCount(AppDataStore.TicketCondition.receivableCount)
        setRvTicketReceivableCount(AppDataStore.RvTicketCondition.receivableCount)
        with(binding) {
            avtCpRlaButtonCashTicketAcquire.initialize(this@RouletteListActivity, 1)
            avtCpRlaButtonCashTicketRvAcquire.initialize(this@RouletteListActivity, 2)
        }
        (extraString(extraKeySubName) ?: "").let { targetPath ->
            LogTracer.e { "$NAME -> onCreate -> $targetPath" }
            // An empty value means no landing. "0" and "1" trigger the matching button's landing.
            // Any other value, e.g. "g12", opens RouletteViewActivity with that ID and an empty
            // title and image. The list requests below are still sent.
            if(targetPath.isNotEmpty()){
                when(targetPath){
                    LANDING_CASH_TICKET -> binding.avtCpRlaButtonCashTicketAcquire.landingActivity()
                    LANDING_RV_TICKET -> binding.avtCpRlaButtonCashTicketRvAcquire.landingActivity()
                    else -> RouletteViewActivity.start(this, targetPath, "", "", false)
                }
            }
        }
        requestRouletteList()
        requestRouletteWinnerList()
    }

    /**
     * Cleanup runs after super. An exception from either release call is logged and not rethrown.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.avtCpFmfLinearBannerView.release()
            winnerDisplayAdapter.destroyed()
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { message: ${error.message ?: ""}" }
        }
    }

    /**
     * The banner is paused and resumed in step with the activity.
     */
    override fun onPause() {
        super.onPause()
        binding.avtCpFmfLinearBannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpFmfLinearBannerView.onResume()
    }

    /**
     * No loading dialog is shown for this request. Both callbacks skip the adapter once the
     * activity is finishing. A failed request passes null to setWinners.
     */
    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onSuccess(success: ResRanking) {
                if (!currentActivity.isFinishing) {
                    try {
                        winnerDisplayAdapter.setWinners(success.rankingList)
                    } catch (e: Exception) {
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (!currentActivity.isFinishing) {
                    winnerDisplayAdapter.setWinners(null)
                }
            }
        })
    }

    /**
     * The adapter is an inner class so each row can start RouletteViewActivity from this activity.
     * Its list is fixed for the adapter's lifetime.
     */
    internal inner class RouletteListAdapter(private val rouletteGames: List<RouletteGameEntity>) :
        RecyclerView.Adapter<RouletteListAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowRouletteBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            @SuppressLint("SetTextI18n")
            fun bindView(entity: RouletteGameEntity) {
                with(itemBinding) {
                    avtCpLrrlIvIcon.run {
                        // With a URL, the icon is loaded through glider with the stroke icon as
                        // placeholder. Without one, the same stroke icon is drawn directly.
                        if (entity.iconUrl.isNotEmpty()) {
                            glider.load(entity.iconUrl)
                                .placeholder(this.getStrokePointIconDrawable(colorId = R.color.avt_theme_B8B8B8, innerColor = R.color.avt_theme_FFFFFF))
                                .into(this)
                        } else {
                            this.setStrokePointIcon(colorId = R.color.avt_theme_B8B8B8, innerColor = R.color.avt_theme_FFFFFF)
                        }
                    }

                    avtCpLrrlTvTitle.run {
                        text = entity.displayTitle.getInAppPointName()
                        // The server colour goes through getVerifyHexColor before
                        // Color.parseColor. An empty value falls back to a fixed dark grey.
                        if (entity.textColor.isNotEmpty()) {
                            setTextColor(Color.parseColor(entity.textColor.getVerifyHexColor()))
                        } else {
                            setTextColor(Color.parseColor("#212121"))
                        }
                    }

                    avtCpLrrlTvActionAmount.run {
                        // Only the first participate item counts. A missing item or an amount of 0
                        // or less shows just the word, while an amount of 3 shows it followed by
                        // 3.
                        val amount = entity.participateItems.firstOrNull()?.amount ?: 0
                        text = if (amount > 0) {
                            "티켓 $amount"
                        } else {
                            "티켓"
                        }
                    }

                    // The listener is replaced on every bind, so a recycled row opens the entity
                    // it currently shows.
                    root.setOnClickListener {
                        onItemClick(activity = this@RouletteListActivity, item = entity, itemView = it)
                    }
                }
            }

            private fun onItemClick(activity: RouletteListActivity, item: RouletteGameEntity, itemView: View) {
                // The game's ID, title and image URL are passed along with false.
                RouletteViewActivity.start(
                    activity,
                    item.rouletteID,
                    item.displayTitle,
                    item.imageUrl,
                    false
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(AvtcbLyListRowRouletteBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun getItemCount(): Int {
            return rouletteGames.size
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // The position indexes the list directly, which is safe because getItemCount reports
            // its size.
            holder.bindView(entity = rouletteGames[position])
        }
    }


}
