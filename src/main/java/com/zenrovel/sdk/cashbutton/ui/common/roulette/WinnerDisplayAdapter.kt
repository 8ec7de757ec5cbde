/*
 * Feeds a RecyclerView with winner rows and cycles through them on a timer. setWinners stores
 * either the given list or, when it is null or empty, two fixed placeholder rows. It then
 * refreshes the view and restarts the scroll loop, and the constructor runs it once so the list
 * never starts blank. startAutoScroll reposts itself on a main-looper handler every five seconds,
 * moving the supplied layout manager to the next index and wrapping to zero. isEmpty is shared
 * between setWinners and bindView to choose the placeholder text format, and destroyed() drops the
 * context and handler so the loop ends after its next tick.
 */
package com.zenrovel.sdk.cashbutton.ui.common.roulette

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.WinnerEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.item.RankingEntity
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.toFeedTime
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowWinnerDisplayBinding
import java.lang.ref.WeakReference

internal class WinnerDisplayAdapter(
    private var context: Context?,
    private val layoutManager: RecyclerView.LayoutManager
) : RecyclerView.Adapter<WinnerDisplayAdapter.ItemViewHolder>() {

    companion object {
        /**
         * Maps each winner to a ranking row by nickname, reward text and creation time, keeping
         * the order; an empty list gives an empty result.
         */
        fun convertWinnerToRanking(winners: ArrayList<WinnerEntity>): List<RankingEntity> {
            return winners.map {
                RankingEntity(it.nickname, it.rewardText, it.createDateTime)
            }
        }
    }

    /**
     * True while winners holds the placeholder rows rather than real data; setWinners uses it to
     * skip rebuilding placeholders, and bindView uses it to choose the placeholder string format.
     */
    private var isEmpty: Boolean = false

    private var winners: MutableList<RankingEntity> = arrayListOf()

    /**
     * Divided by the screen densityDpi in makeScroller, so at 480 dpi each pixel of smooth scroll
     * takes about 1.04 ms.
     */
    private val millisPerInch = 500F
    private val scrollLoopInterval = 5 * 1000L

    /**
     * Builds a smooth scroller aimed at position; a fresh one is made for every scroll step.
     */
    private fun makeScroller(position: Int): LinearSmoothScroller {
        return object : LinearSmoothScroller(ZenrovelSDK.appContext) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return millisPerInch / displayMetrics.densityDpi
            }
        }.apply {
            targetPosition = position
        }
    }

    /**
     * After this, startAutoScroll returns early, so the loop ends after any tick already queued,
     * and bindView falls back to "-" titles.
     */
    fun destroyed() {
        try {
            context = null
            noneHandler = null
        } catch (exception: Exception) {
            LogTracer.i { "WinnerDisplayAdapter -> destroyed -> Exception { $exception }" }
        }
    }

    fun setWinners(winners: MutableList<RankingEntity>? = null) {
        // If placeholders are already showing, it returns without notifying the view or restarting
        // the scroll loop.
        if (winners == null || winners.isEmpty()) {
            if (isEmpty) {
                return
            }
            this.winners = arrayListOf()
            // placeholder rows shown while there are no winners yet
            this.winners.add(
                RankingEntity(
                    "1시간에 2장씩", " 티켓을 모아", null
                )
            )
            this.winners.add(
                RankingEntity(
                    getInAppPointName("꽝 없는 캐시뽑기"), "에서 대박을 노려보세요!", null
                )
            )
            isEmpty = true
        } else {
            isEmpty = false
            // Stores the caller's list object itself, so later changes the caller makes to it
            // reach this adapter without any notify call.
            this.winners = winners
        }
        notifyDataSetChanged()
        // The handler is created only once, and currentPosition resets to 0 only then, so later
        // calls continue from the current index.
        if (noneHandler == null) {
            currentPosition = 0
            noneHandler = NoneLeakHandler(context)
        }
        // Drops the pending scroll step before posting a new one, so repeated setWinners calls
        // leave a single loop on this handler.
        noneHandler?.removeCallbacksAndMessages(null)
        startAutoScroll()
    }

    /**
     * Main-looper handler that holds its context through a weak reference. postDelayed goes
     * through sendMessageAtTime, so once that reference is cleared, scroll steps are refused with
     * false and never queued.
     */
    @SuppressLint("HandlerLeak")
    inner class NoneLeakHandler(val context: Context?) : Handler(Looper.getMainLooper()) {


        private val weakReference: WeakReference<Context?> = WeakReference<Context?>(context)

        /**
         * Posted runnables are run by dispatchMessage without reaching this method, so it has no
         * real work to do.
         */
        override fun handleMessage(msg: Message) {
            weakReference.get()
        }

        override fun sendMessageAtTime(msg: Message, uptimeMillis: Long): Boolean {
            return if (weakReference.get() != null) super.sendMessageAtTime(
                msg,
                uptimeMillis
            ) else false
        }
    }

    private var noneHandler: NoneLeakHandler? = null


    private var currentPosition: Int = 0

    /**
     * Must stay below the noneHandler and currentPosition declarations: property initializers run
     * in text order, so if placed earlier, they would reset the handler created here to null.
     */
    init {
        setWinners()
    }

    fun startAutoScroll() {
        // Needs a context, a handler and at least two rows; the check repeats on every tick, so
        // the loop stops as soon as any of these fails.
        if (context == null || noneHandler == null || winners.size <= 1) {
            return
        }
        noneHandler?.postDelayed(
            {
                // Index 0 jumps instantly instead of scrolling back over every row; with 3 rows
                // the ticks go 0 (jump), 1, 2, 0 (jump), one every 5 s.
                if (currentPosition == 0) {
                    layoutManager.scrollToPosition(0)
                } else {
                    layoutManager.startSmoothScroll(makeScroller(currentPosition))
                }
                // Advances the index and wraps to 0 after the last row.
                currentPosition =
                    if (winners.size > currentPosition + 1) currentPosition + 1 else 0
                startAutoScroll()
            },
            scrollLoopInterval
        )
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bindView(winners[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder(
            AvtcbLyListRowWinnerDisplayBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = winners.size


    inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowWinnerDisplayBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bindView(entity: RankingEntity) {
            // An empty nickname gets a fixed string, while placeholder rows and real winners each
            // fill their own format with nickname and reward; a null context gives "-".
            itemBinding.avtCpLrwdlTvTitle.text = when {
                entity.nickname.isEmpty() ->
                    context?.getString(R.string.zenrovel_string_who_won_null)?.toHtml ?: "-"

                isEmpty -> context?.getString(R.string.zenrovel_string_who_won_null_display)?.let {
                    String.format(
                        it,
                        entity.nickname, getInAppPointName(entity.rewardText)
                    ).toHtml
                } ?: "-"

                else -> context?.getString(R.string.zenrovel_string_who_won_display)?.let {
                    String.format(
                        it,
                        entity.nickname,
                        getInAppPointName(entity.rewardText)
                    ).toHtml
                } ?: "-"
            }
            // The time shows only for rows with a creation time and a non-empty nickname. The else
            // branch clears and hides it so a recycled view keeps no old time; placeholder rows,
            // which have no time, end up there.
            entity.createDateTime?.let {
                itemBinding.avtCpLrwdlTvDatetime.text = it.toFeedTime()
                itemBinding.avtCpLrwdlTvDatetime.visibility =
                    if (entity.nickname.isNotEmpty()) View.VISIBLE else View.GONE
            } ?: run {
                itemBinding.avtCpLrwdlTvDatetime.text = ""
                itemBinding.avtCpLrwdlTvDatetime.visibility = View.GONE
            }
        }

    }
}
