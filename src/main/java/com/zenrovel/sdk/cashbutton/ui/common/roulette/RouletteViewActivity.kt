/*
 * Hosts a roulette screen whose companion preloads the roulette image and only then launches the
 * activity with a parcel holding the roulette id, header title and image url. onCreate reads that
 * parcel, and setView wires the header, plate image, winner list and play button, then fetches the
 * game definition and ranking once a ticket sync finishes. Tapping play posts a participation,
 * spins the plate toward an angle picked from the win flag, then syncs cash and tickets before
 * showing the result. Ticket counts from flow events and the required count from the game decide
 * whether play is enabled, while isPlaying blocks closing during a spin.
 */
package com.zenrovel.sdk.cashbutton.ui.common.roulette

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGame
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RouletteParcel
import com.zenrovel.sdk.cashbutton.core.extension.compoundDrawablesWithIntrinsicBounds
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowRvTicketConditionParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiRoulette
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyRouletteViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import kotlin.random.Random

internal class RouletteViewActivity : AppBaseActivity<AvtcbLyRouletteViewActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "RouletteViewActivity"

        /**
         * Builds the launch intent; the extra key "parcel:roulette-view" must match the key
         * onCreate reads, and FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task by
         * closing the activities above it.
         */
        private fun startActivity(
            activity: Activity,
            rouletteID: String,
            headerTitle: String,
            imageUrl: String,
            close: Boolean = false
        ) {
            val intent = Intent(activity, RouletteViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra(
                "parcel:roulette-view",
                RouletteParcel(
                    rouletteID = rouletteID,
                    headerTitle = headerTitle,
                    imageUrl = imageUrl
                )
            )
            activity.start(intent, ActivityTransitionType.NONE.value, close)
        }

        /**
         * An empty url launches at once; otherwise the image is preloaded with
         * DiskCacheStrategy.ALL so setView can later draw it from cache, and the activity launches
         * only from onResourceReady, so a failed preload shows a toast and opens no screen.
         */
        fun start(activity: Activity, rouletteID: String, headerTitle: String, imageUrl: String, close: Boolean = false) {
            if (imageUrl.isEmpty()) {
                startActivity(activity, rouletteID, headerTitle, imageUrl, close)
            } else {
                Glide.with(activity).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            Toast.makeText(
                                ZenrovelSDK.appContext,
                                activity.getString(R.string.zenrovel_string_roulette_game_failed_try_again_in_a_few_minute),
                                Toast.LENGTH_SHORT
                            ).show()
                            activity.finish()
                            // Returning false lets Glide carry on with its normal failure handling
                            // after the toast.
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            startActivity(activity, rouletteID, headerTitle, imageUrl, close)
                            // Returning false keeps Glide's default handling; the preload has no
                            // view target, so nothing is drawn here.
                            return false
                        }
                    }).preload()

            }
        }

    }

    // region member
    private var needTicketQuantity: Int = 0
    /**
     * Compared against needTicketQuantity by both setters, so play is enabled correctly whichever
     * value arrives first; for example 3 tickets with 5 needed gives 3 >= 5 false and a disabled
     * button.
     */
    private var ticketQuantity: Int = 0

    /**
     * Assigned in onCreate before setView runs, because the requests started from setView read it
     * and a lateinit read before assignment throws.
     */
    private lateinit var rouletteID: String
    /**
     * True from the start of a spin until both data syncs finish; while true the header close
     * action and back press do nothing.
     */
    var isPlaying: Boolean = false
    private var isPlayable: Boolean = false
    /**
     * Created in setView and released in onDestroy; the ranking callback treats a null adapter
     * like an empty ranking.
     */
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null

    /**
     * Lazily built once and shared by the adapter and the RecyclerView, so both refer to the same
     * manager.
     */
    private val layoutManager by lazy { LinearLayoutManager(this, RecyclerView.VERTICAL, false) }
    // endregion member

    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        // All three ticket actions read the same parcel key; when the parcel is missing the
        // quantity falls back to 0, which disables play unless the required count is also 0.
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpRvaHeader.refreshBalance()
                }

                FlowerAction.ACTION_NAME_TICKET_QUANTITY,
                FlowerAction.ACTION_NAME_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION -> {
                    LogTracer.i { "$NAME -> Flower.TICKET_CONDITION : $action" }
                    val flowRvTicketConditionParcel = extras.extraParcel<FlowRvTicketConditionParcel>("parcel:flow-rv-ticket-condition-parcel")
                    this@RouletteViewActivity.onTicketUpdate(flowRvTicketConditionParcel?.quantity ?: 0)
                }

                else -> {}
            }
        }
    }

    /**
     * Stores the required count, recomputes playability, then formats the count into the string
     * resource, applies the point-name substitution and renders it as HTML.
     */
    private fun setNeedTicketQuantity(value: Int) {
        needTicketQuantity = value
        setPlayable(ticketQuantity >= needTicketQuantity)
        binding.avtCpRvaTvCashTicketNeedCount.text = String.format(
            getString(R.string.zenrovel_string_cash_roulette_ticket_need_count),
            needTicketQuantity
        ).inAppPointName.toHtml
    }

    /**
     * Stores the flag, enables or disables the play layout, reruns the point-name substitution on
     * the button's current text and swaps between the on and off ticket drawables.
     */
    fun setPlayable(value: Boolean) {
        isPlayable = value
        binding.avtCpRvaLyRoulettePlay.isEnabled = isPlayable
        binding.avtCpRvaTvRoulettePlay.text = binding.avtCpRvaTvRoulettePlay.text.toString().inAppPointName
        binding.avtCpRvaTvRoulettePlay.compoundDrawablesWithIntrinsicBounds(if (isPlayable) R.drawable.avtcb_vd_ticket_button_on else R.drawable.avtcb_vd_ticket_button_off)
    }

    private fun setTicketQuantity(value: Int) {
        this@RouletteViewActivity.ticketQuantity = value
        setPlayable(ticketQuantity >= needTicketQuantity)
        binding.avtCpRvaTvCashTicketCount.text = ticketQuantity.toLocale
    }

    /**
     * Play is disabled before the request so repeated taps cannot post twice; on failure the
     * dialog callback re-enables it, while after success it changes again only when
     * setTicketQuantity or setNeedTicketQuantity run.
     */
    private fun requestPlayRoulette() {
        setPlayable(false)
        ApiRoulette.postParticipate(rouletteID, object : IEnvelopeCallback<ResParticipateRoulette> {
            override fun onSuccess(success: ResParticipateRoulette) {
                animateRoulettePlate(success)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                failure.showDialog(this@RouletteViewActivity) {
                    setPlayable(true)
                }
            }
        })
    }

    private fun animateRoulettePlate(rouletteResult: ResParticipateRoulette) {

        isPlaying = true
        // Ten full turns plus a final stop angle: a win gives 3600 + 90 = 3690 degrees, which ends
        // at 90; a loss picks a random entry of loseAngle, which must be non-empty because
        // Random.nextInt(size) throws when size is 0.
        val rotationDegree = 360f * 10 + when (rouletteResult.isWin) {
            true -> {
                90f
            }

            false -> {
                AppConstants.Setting.CashRoulette.loseAngle[Random.nextInt(AppConstants.Setting.CashRoulette.loseAngle.size)]
            }
        }
        // Resets the view before each spin so every animation starts from the same orientation as
        // the animator's 0f start value.
        binding.avtCpRvaIvRoulette.rotation = 0F
        val animator = ObjectAnimator.ofFloat(binding.avtCpRvaIvRoulette, "rotation", 0f, rotationDegree).apply {
            // DecelerateInterpolator starts fast and slows toward the end, so the plate eases into
            // its stop angle.
            interpolator = DecelerateInterpolator()
            duration = 5000L // 애니메이션 지속 시간 (5초)
        }
        animator.addListener(
            object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    // The cash sync runs first and the ticket sync inside its callback, so
                    // isPlaying is cleared and the result shown only after both have completed.
                    AppDataStore.Cash.synchronization { _,_ ->
                        AppDataStore.Ticket.synchronization {
                            isPlaying = false
                            showResult(rouletteResult)
                        }
                    }
                }
            }
        )
        animator.start()
    }

    @SuppressLint("SetTextI18n")
    fun showResult(roulette: ResParticipateRoulette) {
        // Posting to the main looper runs the view updates on the UI thread, whichever thread the
        // sync callback arrives on.
        Handler(Looper.getMainLooper()).post {
            LogTracer.i { "RESULT -> $roulette" }
            // Reward text that already contains the marker word is shown unchanged; otherwise the
            // word is appended after a space and the point-name substitution is applied.
            if (roulette.rewardText.contains("당첨")) {
                binding.avtCpRvaIvRouletteResultText.text = roulette.rewardText
            } else {
                binding.avtCpRvaIvRouletteResultText.text = "${roulette.rewardText} 당첨".inAppPointName
            }
            (binding.avtCpRvaLyRouletteResultContainer.toVisible(true))
            // hasCommentPopup works as a latch: while false it takes the win flag, and once true a
            // later loss never resets it.
            AppConstants.Setting.App.also {
                if (!it.hasCommentPopup) {
                    it.hasCommentPopup = roulette.isWin
                }
            }
        }
    }

    /**
     * The plate image loads from the Glide cache filled by start; only a successful load swaps in
     * the common back plate and pin, and a failure leaves both untouched.
     */
    private fun setView(headerTitle: String, imageUrl: String) {
        binding.avtCpRvaHeader.actionClose { if (!isPlaying) finish() }
        binding.avtCpRvaHeader.updateTitleText(headerTitle)
        if (imageUrl.isNotEmpty()) {
            Glide.with(this).load(imageUrl)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.avtCpRvaIvRouletteBackground.adjustViewBounds = true
                        binding.avtCpRvaIvRouletteBackground.setImageResource(R.drawable.avtcb_ir_cash_roulette_common_back_plate)
                        binding.avtCpRvaIvRouletteBackgroundPin.setImageResource(R.drawable.avtcb_ir_cash_roulette_common_pin)
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }
                }).into(binding.avtCpRvaIvRoulette)
        }

        // setting winner list
        winnerDisplayAdapter = WinnerDisplayAdapter(this, layoutManager)
        binding.avtCpRvaRcvWinnerList.adapter = winnerDisplayAdapter
        binding.avtCpRvaRcvWinnerList.layoutManager = layoutManager
        binding.avtCpRvaRcvWinnerList.setHasFixedSize(true)
        // Returning true for every touch stops the user from scrolling and also keeps taps from
        // reaching the list items.
        binding.avtCpRvaRcvWinnerList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Disable scrolling here, no need to do anything
                return true // Consume the event to prevent scrolling
            }
        })
        // Ticket
        AppDataStore.Ticket.also {
            // Shows the cached ticket count right away; the sync below may later update it through
            // a flow event.
            setTicketQuantity(it.quantity)
        }
        // region 이벤트
        binding.avtCpRvaTvRouletteResultClose.setOnClickListener { view -> hideResultContainer(this, view) }
        // The debounced click keeps fast repeated taps from reaching requestPlayRoulette more than
        // once.
        binding.avtCpRvaLyRoulettePlay.setOnClickWithDebounce {
            requestPlayRoulette()
        }
        // endregion

        AppDataStore.Ticket.synchronization {
            requestRouletteGame(headerTitle, imageUrl)
            requestRouletteWinnerList()
        }
    }

    /**
     * Hides the result panel; back press does the same thing when the panel is visible.
     */
    private fun hideResultContainer(activity: RouletteViewActivity, view: View) {
        activity.binding.avtCpRvaLyRouletteResultContainer.toVisible(false)
    }

    // region request
    private fun requestRouletteGame(headerTitle: String, imageUrl: String) {
        // On success it checks the server image, loads the plate, checks the returned id, then
        // sets the required ticket count and title; on failure a dialog is shown and the screen
        // finishes when it is dismissed.
        ApiRoulette.getGame(rouletteID, object : IEnvelopeCallback<ResRouletteGame> {
            override fun onSuccess(success: ResRouletteGame) {

                // An empty server image url is treated as an unusable game, so a toast is shown
                // and the screen finishes.
                if (success.imageUrl.isEmpty()) {
                    Toast.makeText(
                        ZenrovelSDK.appContext,
                        getString(R.string.zenrovel_string_roulette_game_failed_try_again_in_a_few_minute),
                        Toast.LENGTH_SHORT
                    ).show()
                    finish()
                }

                // When finish() ran just above, isFinishing is true and the plate image load is
                // skipped.
                if (!isFinishing) {
                    // The url passed at launch is preferred, and the server's url is used only
                    // when the passed one is empty.
                    Glide.with(this@RouletteViewActivity).load(imageUrl.ifEmpty { success.imageUrl })
                        .listener(object : RequestListener<Drawable> {
                            override fun onResourceReady(
                                resource: Drawable,
                                model: Any,
                                target: Target<Drawable>?,
                                dataSource: DataSource,
                                isFirstResource: Boolean
                            ): Boolean {
                                binding.avtCpRvaIvRouletteBackground.adjustViewBounds = true
                                binding.avtCpRvaIvRouletteBackground.setImageResource(R.drawable.avtcb_ir_cash_roulette_common_back_plate)
                                binding.avtCpRvaIvRouletteBackgroundPin.setImageResource(R.drawable.avtcb_ir_cash_roulette_common_pin)
                                return false
                            }

                            override fun onLoadFailed(
                                e: GlideException?,
                                model: Any?,
                                target: Target<Drawable>,
                                isFirstResource: Boolean
                            ): Boolean {
                                Toast.makeText(
                                    ZenrovelSDK.appContext,
                                    getString(R.string.zenrovel_string_roulette_game_failed_try_again_in_a_few_minute),
                                    Toast.LENGTH_SHORT
                                ).show()
                                finish()
                                return false
                            }
                        }).into(binding.avtCpRvaIvRoulette)
                }
                // A returned id that differs from the requested one shows an error snackbar and
                // finishes, returning before the ticket requirement or title is applied.
                if (rouletteID != success.rouletteID) {
                    this@RouletteViewActivity.showSnackBar(
                        R.string.zenrovel_string_message_error_common,
                        callback = {
                            finish()
                        })
                    return
                }
                // set need ticket quantity
                setNeedTicketQuantity(
                    success.participateItems.firstOrNull { it.itemID == "e1af96f44db641a2b718bfb1d558eba4" }?.let {
                        // The required count is the amount of the participate item whose id
                        // matches the fixed id; when no item matches, the count becomes 0.
                        it.amount
                    } ?: 0
                )
                // A non-empty launch title wins; otherwise the server's display title is used
                // after point-name substitution.
                binding.avtCpRvaHeader.updateTitleText(headerTitle.ifEmpty { success.displayTitle.inAppPointName })
            }

            override fun onFailure(failure: EnvelopeFailure) {
                failure.showDialog(this@RouletteViewActivity) { finish() }
            }
        })
    }

    /**
     * Shows the winner list only for a non-empty ranking with an existing adapter; an empty list,
     * a null adapter, an exception or a failed request all show the empty-list text instead.
     */
    private fun requestRouletteWinnerList() {
        ApiRoulette.getRanking(object : IEnvelopeCallback<ResRanking> {
            override fun onSuccess(success: ResRanking) {

                // currentActivity comes from the base class; the check skips view updates once the
                // screen is finishing.
                if (currentActivity.isFinishing) {
                    return
                }

                try {
                    if (success.rankingList.isNotEmpty()) {
                        winnerDisplayAdapter?.let {
                            it.setWinners(success.rankingList)
                            binding.avtCpRvaRcvWinnerList.toVisible(true)
                            binding.avtCpRvaTvWinnerListNull.toVisible(false)
                        } ?: kotlin.run {
                            binding.avtCpRvaRcvWinnerList.toVisible(false)
                            binding.avtCpRvaTvWinnerListNull.toVisible(true)
                        }
                    } else {
                        binding.avtCpRvaRcvWinnerList.toVisible(false)
                        binding.avtCpRvaTvWinnerListNull.toVisible(true)
                    }
                } catch (e: Exception) {
                    binding.avtCpRvaRcvWinnerList.toVisible(false)
                    binding.avtCpRvaTvWinnerListNull.toVisible(true)
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (currentActivity.isFinishing) {
                    return
                }
                binding.avtCpRvaRcvWinnerList.toVisible(false)
                binding.avtCpRvaTvWinnerListNull.toVisible(true)
            }
        })
    }

    /**
     * The banner view is resumed and paused along with the activity's own lifecycle.
     */
    override fun onResume() {
        super.onResume()
        binding.avtCpFmfLinearBannerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpFmfLinearBannerView.onPause()
    }

    // endregion request
    // region intent method
    private fun onTicketUpdate(quantity: Int) {
        setTicketQuantity(quantity)
    }
    // endregion intent method

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        extraParcel<RouletteParcel>("parcel:roulette-view")?.let {
            LogTracer.i { "$NAME -> onCreate -> [ rouletteID: ${it.rouletteID}, headerTitle: ${it.headerTitle}, imageUrl: ${it.imageUrl} ]" }
            this@RouletteViewActivity.rouletteID = it.rouletteID
            this@RouletteViewActivity.setView(headerTitle = it.headerTitle, imageUrl = it.imageUrl)
        } ?: kotlin.run {
            showSnackBar(R.string.zenrovel_string_message_error_common, callback = {
                finish()
            })
        }
    }

    /**
     * Banner and adapter release errors are logged rather than rethrown, so teardown always
     * completes.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            binding.avtCpFmfLinearBannerView.release()
            winnerDisplayAdapter?.destroyed()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    /**
     * Back is ignored during a spin; when the result panel is visible the first press hides it and
     * the next one finishes the screen.
     */
    override fun onBackPressed() {
        if (isPlaying) return
        binding.avtCpRvaLyRouletteResultContainer.also { container ->
            if (container.visibility == View.VISIBLE) {
                container.toVisible(false)
            } else {
                finish()
            }
        }
    }
}
