/*
 * Runs a screen where the user spends in-app points on one item, either as a lottery pick or, when
 * absolute is set, as a direct purchase. onCreate reads the PickParcel, then requestPickItem loads
 * the price and shows READY. A button tap goes through account verification to executePick, which
 * calls postPick, stores the new balance and isWin, and switches to ING. In pick mode
 * executePickResult spins the reel and the scroll listener ends on WIN or BOOM; in purchase mode
 * the ING branch moves itself to WIN. pickStatusSelected holds the current state, and the back
 * button reads it.
 */
package com.zenrovel.sdk.cashbutton.ui.common.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItem
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiUseCash
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowPickSpinningBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyPickViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

class PickViewActivity : AppBaseActivity<AvtcbLyPickViewActivityBinding>(), View.OnClickListener {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * When true, the screen uses purchase labels and the PURCHASE verify type, and it skips the
     * reel: ING moves straight to WIN after 800 ms.
     */
    var absolute = false
    private lateinit var pickItemID: String
    /**
     * Filled from the getPickItem response, not from the parcel; READY is bound only after that
     * response, so the balance checks compare against the server price.
     */
    private var pickAmount = 0
    /**
     * Set from each postPick result; executePickResult uses it to choose the reel target, and the
     * scroll listener uses it to choose WIN or BOOM.
     */
    private var isWin = false

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var linearSmoothScroller: LinearSmoothScroller

    /**
     * Read by calculateSpeedPerPixel as millisPerInch / densityDpi, so at 480 dpi the reel moves
     * at about 0.31 ms per pixel, which is slower than the scroller's default.
     */
    private var millisPerInch = 150F
    /**
     * Reel length: rows 0..49, where even positions show the prize and odd positions show the boom
     * drawable.
     */
    private val spinnerItemCount = 50

    /**
     * Starts as READY; viewBindPickStatus updates it on every state change, and the header back
     * action reads it.
     */
    private var pickStatusSelected = PickStatus.READY

    /**
     * Only the cash-update action has an effect: it re-reads the balance into the header, and
     * every other action is ignored.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpPvaHeader.refreshBalance()
                }
                else -> {}
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each value reads the parcel again; if the extra is missing, every field falls back to
        // false, empty or 0.
        this.absolute = extraParcel<PickParcel>("parcel:pick-item")?.absolute ?: false
        this.pickItemID = extraParcel<PickParcel>("parcel:pick-item")?.pickItemID ?: ""
        val extraTitle = extraParcel<PickParcel>("parcel:pick-item")?.title ?: ""
        val extraBrandName = extraParcel<PickParcel>("parcel:pick-item")?.brandName ?: ""
        // Formatted with toLocale for display only; requestPickItem later replaces it with the
        // server amount.
        val extraAmount = (extraParcel<PickParcel>("parcel:pick-item")?.amount
            ?: 0).toLocale
        val extraImageUrl = extraParcel<PickParcel>("parcel:pick-item")?.imageUrl ?: ""

        // With no item id the screen cannot load anything, so it shows a common error and
        // finishes; the return skips all setup below, so the scroller and adapter are never
        // created.
        if (this.pickItemID.isEmpty()) {
            MessageDialogHelper.confirm(
                activity = this, message = R.string.zenrovel_string_message_error_common
            ) {
                finish()
            }.show()
            return
        }

        binding.avtCpPvaHeader.actionBack {
            // Back is ignored during ING, so the user cannot leave while a spin or purchase is
            // being shown.
            if (pickStatusSelected != PickStatus.ING) {
                onBackPressed()
            }
        }

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The subclass only changes the speed; the target position is set on each run in
        // executePickResult.
        linearSmoothScroller = object : LinearSmoothScroller(this) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return millisPerInch / displayMetrics.densityDpi
            }
        }

        binding.avtCpPvaTvTitle.text = extraTitle
        binding.avtCpPvaIvUnit.setFillPointIcon(
            R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF
        )

        binding.avtCpPvaTvAmount.text = extraAmount
        binding.avtCpPvaTvBrandName.text = extraBrandName

        // Purchase mode changes the header title, loads the item image into the ready view, and
        // uses purchase wording for retry and the win text.
        if (absolute) {
            binding.avtCpPvaHeader.updateTitleResource(R.string.zenrovel_string_purchase)
            glider.load(extraImageUrl).into(binding.avtCpPvaIvReady)
            binding.avtCpPvaLyItem.setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            binding.avtCpPvaIvReady.setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            binding.avtCpPvaButtonRetry.setText(R.string.zenrovel_string_button_purchase_retry)
            binding.avtCpPvaTvWinDescription.setText(R.string.zenrovel_string_please_check_your_inventory_for_the_purchase)
        }

        binding.avtCpPvaRcvLottery.setHasFixedSize(true)
        binding.avtCpPvaRcvLottery.layoutManager = layoutManager
        // The adapter needs the image URL because win rows show the item itself.
        binding.avtCpPvaRcvLottery.adapter = PickLotteryAdapter(imageUrl = extraImageUrl)
        // The listener decides when a spin is over; the item touch listener below makes sure only
        // the code can move the reel.
        binding.avtCpPvaRcvLottery.addOnScrollListener(onScrollCallback)
        // swallow all touches so the user cannot scroll the lottery by hand
        binding.avtCpPvaRcvLottery.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = true
        })

        binding.avtCpPvaButtonPick.setOnClickListener { requestPick() }
        binding.avtCpPvaButtonRetry.setOnClickListener { requestPick() }
        binding.avtCpPvaButtonInventory.setOnClickListener(this)

        // The pick button stays hidden until this load succeeds, because READY is bound only in
        // its success callback.
        requestPickItem()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_pva_button_inventory -> {
                AvtDashBoardMainActivity.start(
                    activity = this, parcel = MainParcel(
                        bottomTabDefault = BottomTabMenuType.INVENTORY
                    ), close = true
                )
            }
            else -> {
            }
        }
    }

    private fun requestPick() {
        // Chooses which kind of verification the account check performs, so purchases and picks
        // are checked separately.
        val verifyActionType = when (absolute) {
            true -> VerifyAccountActionType.PURCHASE
            false -> VerifyAccountActionType.PICK
        }
        // The pick runs only from this callback, after verification; the 1000 ms delay keeps the
        // loading dialog on screen before the request starts.
        VerifyAccountLinkHelper.verifyAccount(activity = this, actionType = verifyActionType) {
            loadingDialog.show()
            executePick(delayMillis = 1000L)
        }
    }

    private fun requestPickItem() {
        loadingDialog.show()
        ApiUseCash.getPickItem(pickItemID = pickItemID, callback = object : IEnvelopeCallback<ResPickItem> {
            // If loading fails, the screen cannot show a price, so it closes after the user
            // dismisses the error dialog.
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showDialog(activity = this@PickViewActivity) {
                    finish()
                }
            }

            override fun onSuccess(success: ResPickItem) {
                loadingDialog.dismiss()
                pickAmount = success.amount

                binding.avtCpPvaTvAmount.text = success.amount.toLocale
                binding.avtCpPvaTvBrandName.text = success.brandName
                viewBindPickStatus(PickStatus.READY)
            }
        })
    }

    private val onScrollCallback: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Runs on every scroll-state change, including when a smooth scroll settles. The
            // result shows once the first fully visible row plus the visible child count reaches
            // itemCount - 1. With 50 rows and 3 children, first row 46 gives 46 + 3 = 49 ≥ 49,
            // while row 0 gives 3 and does not trigger.
            val currentPosition = (recyclerView.layoutManager as LinearLayoutManager)
            val visibleItemCount = currentPosition.childCount
            val totalItemCount = currentPosition.itemCount
            if (currentPosition.findFirstCompletelyVisibleItemPosition() + visibleItemCount >= totalItemCount - 1) {
                when (isWin) {
                    true -> viewBindPickStatus(PickStatus.WIN)
                    false -> viewBindPickStatus(PickStatus.BOOM)
                }
            }
        }
    }

    /**
     * Resets the reel to row 0, then posts the smooth scroll so it starts after that jump has been
     * laid out. A win targets row 48 (a prize row) and a loss targets row 49 (a boom row).
     */
    private fun executePickResult() {
        binding.avtCpPvaRcvLottery.scrollToPosition(0)
        binding.avtCpPvaRcvLottery.post {
            linearSmoothScroller.setTargetPosition(if (isWin) spinnerItemCount - 2 else spinnerItemCount - 1)
            layoutManager.startSmoothScroll(linearSmoothScroller)
        }
    }

    inner class PickLotteryAdapter(private val imageUrl: String) :
        RecyclerView.Adapter<PickLotteryAdapter.ItemViewHolder>() {
        inner class ItemViewHolder(private val binding: AvtcbLyListRowPickSpinningBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Win rows load the prize image through glider; all other rows use the local boom
             * drawable.
             */
            fun bindView(isWin: Boolean) {
                if (isWin) {
                    glider.load(imageUrl).into(binding.ivSpinning)
                } else {
                    binding.ivSpinning.setImageResource(R.drawable.avtcb_vd_pick_boom)
                }
            }
        }

        override fun getItemCount(): Int {
            return spinnerItemCount
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(
                AvtcbLyListRowPickSpinningBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Even positions bind as wins, so position 48 gives 49 % 2 == 1 (prize) and position
            // 49 gives 50 % 2 == 0 (boom).
            holder.bindView((position + 1) % 2 == 1)
        }
    }

    /**
     * Hides every state view and button first, so each state only needs to turn on its own views.
     * It then records the status that the back action checks.
     */
    fun viewBindPickStatus(status: PickStatus) {
        binding.avtCpPvaIvReady.visibility = View.GONE
        binding.avtCpPvaIvConfetti.visibility = View.GONE
        binding.avtCpPvaLyReady.visibility = View.GONE
        binding.avtCpPvaLyBoom.visibility = View.GONE
        binding.avtCpPvaLyWin.visibility = View.GONE
        binding.avtCpPvaButtonPick.visibility = View.GONE
        binding.avtCpPvaButtonInventory.visibility = View.GONE
        binding.avtCpPvaButtonRetry.visibility = View.GONE

        this.pickStatusSelected = status
        when (status) {
            PickStatus.READY -> {
                if (absolute) {
                    binding.avtCpPvaButtonPick.text = getString(
                        R.string.zenrovel_string_button_purchase_confirm
                    ).format(pickAmount).inAppPointName
                    binding.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_touch_the_button_to_purchase_a_prize)
                } else {
                    binding.avtCpPvaButtonPick.text = getString(
                        R.string.zenrovel_string_button_pick_confirm
                    ).format(pickAmount).inAppPointName
                    binding.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_touch_the_button_to_pick_a_prize)
                }
                binding.avtCpPvaIvReady.visibility = View.VISIBLE
                binding.avtCpPvaLyReady.visibility = View.VISIBLE
                // The pick button is enabled only when the stored balance covers the price: a
                // balance of 90 against a price of 100 leaves it disabled.
                binding.avtCpPvaButtonPick.isEnabled = AppDataStore.Cash.balance >= pickAmount
                binding.avtCpPvaButtonPick.visibility = View.VISIBLE
            }
            PickStatus.ING -> {
                if (absolute) {
                    binding.avtCpPvaButtonPick.setText(R.string.zenrovel_string_button_purchase_ing)
                    binding.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_purchase_ing)
                    // Purchase mode has no reel, so ING moves itself to WIN after 800 ms, whatever
                    // isWin holds.
                    binding.avtCpPvaButtonPick.postDelayed({
                        viewBindPickStatus(PickStatus.WIN)
                    }, 800)
                } else {
                    binding.avtCpPvaButtonPick.setText(R.string.zenrovel_string_button_pick_ing)
                    binding.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_doo_goo_doo_goo_doo_goo)
                }
                binding.avtCpPvaLyReady.visibility = View.VISIBLE
                binding.avtCpPvaButtonPick.isEnabled = false
                binding.avtCpPvaButtonPick.visibility = View.VISIBLE
            }
            PickStatus.WIN -> {
                if (absolute) {
                    binding.avtCpPvaTvWinResultText.setText(R.string.zenrovel_string_i_purchase)
                    // Confetti appears only for a lottery win, not for a purchase.
                    binding.avtCpPvaIvConfetti.toVisible(false)
                } else {
                    binding.avtCpPvaTvWinResultText.setText(R.string.zenrovel_string_i_won)
                    binding.avtCpPvaIvConfetti.toVisible(true)
                }
                binding.avtCpPvaLyWin.visibility = View.VISIBLE
                binding.avtCpPvaButtonInventory.visibility = View.VISIBLE
                // Retry follows the same balance rule as the pick button; the balance was already
                // updated from the postPick response.
                binding.avtCpPvaButtonRetry.isEnabled = AppDataStore.Cash.balance >= pickAmount
                binding.avtCpPvaButtonRetry.visibility = View.VISIBLE
            }
            PickStatus.BOOM -> {
                binding.avtCpPvaLyBoom.visibility = View.VISIBLE
                // BOOM reuses the pick button with retry wording, and a tap on it goes back
                // through requestPick.
                binding.avtCpPvaButtonPick.setText(R.string.zenrovel_string_button_pick_retry)
                binding.avtCpPvaButtonPick.isEnabled = AppDataStore.Cash.balance >= pickAmount
                binding.avtCpPvaButtonPick.visibility = View.VISIBLE
            }
            else -> {

            }
        }
    }

    /**
     * Waits delayMillis on the header view before calling postPick. A failure returns the screen
     * to READY after the dialog. A success stores the returned balance before any state is bound,
     * so the balance checks in the next state use the new value.
     */
    private fun executePick(delayMillis: Long = 0) {
        binding.avtCpPvaHeader.postDelayed({
            ApiUseCash.postPick(pickItemID = pickItemID, callback = object : IEnvelopeCallback<ResPick> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(activity = this@PickViewActivity) {
                        viewBindPickStatus(PickStatus.READY)
                    }
                }

                override fun onSuccess(success: ResPick) {
                    loadingDialog.dismiss()

                    AppDataStore.Cash.updateValue(success.balance)
                    binding.avtCpPvaHeader.refreshBalance()

                    isWin = success.isWin
                    // Once true, this setting stays true; a result can only change it from false
                    // to true, and only when the pick is a win.
                    if (!AppConstants.Setting.App.hasCommentPopup) {
                        AppConstants.Setting.App.hasCommentPopup = isWin
                    }

                    // Binding ING disables the pick button, so the same pick cannot be sent twice
                    // while the result is shown.
                    viewBindPickStatus(PickStatus.ING)
                    // Only pick mode spins the reel; for a purchase, the ING branch above moves to
                    // WIN.
                    if (!absolute) {
                        executePickResult()
                    }
                }
            })
        }, delayMillis)
    }

    override fun onBackPressed() {
        // Closes through the activity transition; the header back action also reaches this, unless
        // the screen is in ING.
        supportFinishAfterTransition()
    }

    override fun onResume() {
        super.onResume()
        // The banner is paused and resumed with the activity, and it is released in onDestroy.
        binding.avtCpFmfLinearBannerView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpFmfLinearBannerView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.avtCpFmfLinearBannerView.release()
    }

    /**
     * READY waits for a tap, ING shows progress, and BOOM and WIN are the two final outcomes.
     */
    enum class PickStatus {
        READY, ING, BOOM, WIN
    }

    companion object {
        const val NAME = "PickViewActivity"
        const val CODE = "00000"

        /**
         * Puts the parcel under the same key that onCreate reads, "parcel:pick-item". CLEAR_TOP
         * clears any activities above an existing instance of this screen.
         */
        fun start(activity: Activity, parcel: PickParcel, bundle: Bundle? = null) {
            val intent = Intent(activity, PickViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:pick-item", parcel)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false, bundle)
        }
    }
}
