/*
 * Runs the cash-ticket collection screen, where the user taps a ticket image ten times to assemble
 * its pieces and then a ticket is requested from the server. On start, age verification sets
 * ad-free mode, and a ticket-condition sync decides whether a round begins at all. In normal mode
 * an open interstitial queue loads first. Its loader is handed to a popup ad request, and that
 * interstitial is shown only after the popup view is placed; its completion reveals the pieces.
 * Mid-round, the hidden popup is revealed once the tap count reaches the configured interval.
 * Leaving after a successful ticket plays a close ad before finishing, and the banner, popup
 * coordinator and both queues follow pause, resume and destroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.OvershootInterpolator

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowRvTicketConditionParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashTicketAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

import org.joda.time.LocalTime

/**
 * Back presses are swallowed, so the page closes only through the close button, a dialog, the
 * snackbar or an ad callback that calls finish.
 */
internal class CashTicketAcquireActivity : AppBaseActivity<AvtcbLyCashTicketAcquireActivityBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "CashTicketAcquireActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen;
         * finishCurrent is passed to the start extension with no transition.
         */
        fun start(activity: Activity, finishCurrent: Boolean = false) {
            activity.start(
                Intent(activity, CashTicketAcquireActivity::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) },
                ActivityTransitionType.NONE.value,
                finishCurrent
            )
        }
    }

    //region Variable
    private val ticketPieces = intArrayOf(
        R.drawable.avtcb_ir_cash_ticket_part_00,
        R.drawable.avtcb_ir_cash_ticket_part_01,
        R.drawable.avtcb_ir_cash_ticket_part_02,
        R.drawable.avtcb_ir_cash_ticket_part_03,
        R.drawable.avtcb_ir_cash_ticket_part_04,
        R.drawable.avtcb_ir_cash_ticket_part_05,
        R.drawable.avtcb_ir_cash_ticket_part_06,
        R.drawable.avtcb_ir_cash_ticket_part_07,
        R.drawable.avtcb_ir_cash_ticket_part_08,
        R.drawable.avtcb_ir_cash_ticket_part_09,
        R.drawable.avtcb_ir_cash_ticket_part_10
    )

    /**
     * Receivable ticket count from the data store or a flow event; it drives the acquire button's
     * enabled state and label.
     */
    private var acquirableTicketCount = 0
    /**
     * Multiplier on a 16 dp base for the popup close button, e.g. 1.5 gives 24 before conversion
     * with toPX.
     */
    private val closeButtonSize = AppConstants.Setting.App.popAD.closeButtonSize

    /**
     * Taps needed per round; ticketPieces holds one more image than this, so index 0 is the empty
     * start and index 10 the last piece.
     */
    private val totalCollectCount = 10
    /**
     * Reset to false when the pieces appear and set when showPopupAD runs, which stops later taps
     * in the same round from scheduling it again.
     */
    internal var isPopupExposed = false         // 팝업 광고 노출  여부 체크
    /**
     * Both heights are 67 times a configured position and are converted with toPX in showPopupAD,
     * e.g. a position of 2 gives 134.
     */
    private val popupExtendPosition = 67 * (AppConstants.Setting.AppInfo.positionExcludeADNetwork.toFloat()) // 팝업 확장 위치
    private val popupBasePosition = 67 * (AppConstants.Setting.App.cashTicket.position.toFloat()) // 팝업 기본 위치
    /**
     * Tap count that schedules the popup, e.g. an interval of 4 means the fourth tap.
     */
    private val popupBaseExposeCount = AppConstants.Setting.App.cashTicket.interval
    /**
     * Reported by the popup coordinator; when true, the popup spacer uses the extended height and
     * the close button is shown.
     */
    internal var allowExcludeNetwork = false    // 광고 타입 판별
    /**
     * Set from age verification; when true, the open ad is skipped and showPopupAD returns early.
     */
    internal var adFreeMode = false             // 성인 고객 광고 예외
    /**
     * Kept in 0..10 by setCurrentCollectCount and used as the index into ticketPieces.
     */
    private var currentCollectCount = 0
    /**
     * Set only after the server accepts the ticket; exitActivity then plays a close ad before
     * finishing.
     */
    private var isTicketAcquired = false        // 캐시티켓 생성 성공 처리
    /**
     * Both queues are kept so the lifecycle methods can pause, resume and release them; each
     * request replaces the reference.
     */
    private var openAdQueue: ADQueue? = null       // 캐시티켓 오픈 광고 큐
    private var closeAdQueue: ADQueue? = null      // 캐시티켓 클로즈 광고 큐
    private var popupADCoordinator: PopupADCoordinator? = null
    //endregion

    //region Management of flower eventListener
    override val eventObserver = object : FlowerEventListener {
        // Three ticket-related actions share one handler; a missing parcel counts as zero, which
        // disables the acquire button.
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_RV_TICKET_CONDITION,
                FlowerAction.ACTION_NAME_TICKET_QUANTITY -> {
                    LogTracer.i { "$NAME -> Flower.TICKET_CONDITION : $action" }
                    val parcel = extras.extraParcel<FlowRvTicketConditionParcel>("parcel:flow-rv-ticket-condition-parcel")
                    onTicketUpdate(parcel?.receivableCount ?: 0)
                }
                else -> Unit
            }
        }
    }
    //endregion

    //region AppBaseActivity
    override fun onBackPressed() {
        // don't close
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            // event -> page close
            avtCpCtaaIvPageClose.setOnClickWithDebounce {
                exitActivity()
            }
            // event -> ticket open
            avtCpCtaaIvCashTicketPiece.setOnClickWithDebounce(75L) {
                actionTicketCollect()
            }
            // event -> acquire all pieces
            avtCpCtaaButtonAcquire.setOnClickWithDebounce {
                requestInterstitialAdvertise()
            }

            avtCpCtaaTvLoading.text = getString(R.string.zenrovel_string_cash_ticket_acquire_pieces_ready)

            // E.g. a multiplier of 1.5 gives 24, converted to pixels, for both width and height.
            val popupCloseButtonSize = (16 * closeButtonSize).toPX.toInt()
            avtCpCtaaIvPopupAdsClose.run {
                layoutParams = layoutParams.apply {
                    width = popupCloseButtonSize
                    height = popupCloseButtonSize
                }
                setOnClickWithDebounce {
                    // Hides only the popup; the collect round continues.
                    avtCpCtaaLyPopupAdsContainer.toVisible(false)
                }
            }
        }
        viewTicketConfig()
        // Shows the cached count first; the sync below and flow events may replace it.
        setAcquirableTicketCount(AppDataStore.TicketCondition.receivableCount)
        // 타부 Activity Finish
        if (isAlwaysFinishActivitiesEnabled()) {
            // With the setting on, the page only shows a warning and exits, and no round starts.
            actionAlwaysActivityFinished()
        } else {
            AgeVerifyHelper.ageVerify(this, AgeVerifyHelper.Position.CASH_TICKET, {
                adFreeMode = it
                // 티켓 - 로딩 숨기기 -> 0.5 초 대기 ->  조각 내려오기
                AppDataStore.TicketCondition.synchronizationUpdate {
                    if (it > 0) {
                        if (adFreeMode) {
                            actionTicketPiecesLoad()
                        } else {
                            requestInterstitialAdvertise()
                        }
                    } else {
                        actionAlreadyReceived()
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // An exception in one release skips the releases after it and is only logged.
        try {
            binding.avtCpCtaaLinearBannerView.release()
            popupADCoordinator?.release()
            openAdQueue?.release()
            closeAdQueue?.release()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { $e }" }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpCtaaLinearBannerView.onPause()
        // Safe calls are used because the coordinator and queues exist only after their requests.
        popupADCoordinator?.onPause()
        openAdQueue?.onPause()
        closeAdQueue?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpCtaaLinearBannerView.onResume()
        popupADCoordinator?.onResume()
        // The popup container is hidden on every resume, e.g. after returning from a full-screen
        // ad.
        binding.avtCpCtaaLyPopupAdsContainer.toVisible(false)
        openAdQueue?.onResume()
        closeAdQueue?.onResume()
    }
    //endregion

    // region Method internal
    //티켓 조각 로딩
    internal fun actionTicketPiecesLoad() = postMainLooper(500) {
        // Runs after a 500 ms post; it hides the loading view and the acquire button and shows the
        // empty ticket at index 0.
        with(binding) {
            avtCpCtaaLyLoadingContainer.toVisible(false)
            avtCpCtaaButtonAcquire.toVisible(false)
            avtCpCtaaLyCashTicketAcquire.toVisible(true)
            // 초기 조각 설정
            avtCpCtaaIvCashTicketPiece.setImageResource(ticketPieces[0])
            avtCpCtaaTvCashTicketAcquireTips.text =
                getString(R.string.zenrovel_string_cash_ticket_acquire_collect_tip)
            // 조각 등장 애니메이션
            with(AnimationExtension) {
                // The round state is reset in the scale-in end callback rather than before the
                // animation.
                avtCpCtaaIvCashTicketPiece.scaleIn(
                    interpolator = OvershootInterpolator(),
                    duration = 500
                ) {
                    isPopupExposed = false
                    setCurrentCollectCount(0)
                }
            }
        }
    }

    //이미 모든 티켓 수령
    internal fun actionAlreadyReceived() {
        val content = getString(R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets)
        // The only way out of this dialog is exitActivity.
        MessageDialogHelper.confirm(this, content) {
            exitActivity()
        }.show()
    }

    //에러 메시지
    private fun actionAdvertisementInsufficient(code: Int = 0) {
        // Code 9999 gets the server-error text; any other code, including the default 0 from a
        // popup failure, gets the insufficient-ads text. finish runs from the snackbar callback.
        val msgId = if (code == 9999) R.string.zenrovel_string_advertisement_is_unknown_server else R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient
        showSnackBar(msgId) {
            finish()
        }
    }

    //티켓 수집
    private fun actionTicketCollect() {
        // Trace: at count 9 a tap sets 10, shows part_10 and requests the ticket; any further tap
        // returns here.
        if (currentCollectCount >= totalCollectCount) return
        setCurrentCollectCount(currentCollectCount + 1)
        binding.avtCpCtaaIvCashTicketPiece.setImageResource(ticketPieces[currentCollectCount])
        // 애니메이션 실행
        AnimatorSet().apply {
            duration = 75
            interpolator = OvershootInterpolator()
            playTogether(
                ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "scaleX", 1.2f, 0.8f, 1.2f, 1f),
                ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "scaleY", 1.2f, 0.8f, 1.2f, 1f),
            )
            start()
        }
        // 팝업 노출
        if (!isPopupExposed && currentCollectCount >= popupBaseExposeCount) {
            // Posted 50 ms later, so the pulse starts first; isPopupExposed becomes true only when
            // showPopupAD runs.
            Handler(Looper.getMainLooper()).postDelayed({
                showPopupAD()
            }, 50)
        }
        // 조각 완성 이후 처리
        if (currentCollectCount >= totalCollectCount) {
            requestCashTicketing()
        }
    }

    //'활동 유지 안함' 설정 경고 후 액티비티 종료
    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text) {
            exitActivity()
        }.show()
    }

    //티켓 조각 -> 완성 된 티켓으로 교체 후 하단 버튼 노출
    private fun actionTicketCollectComplete() {
        // 조각 이미지 회전 애니메이션
        AnimatorSet().apply {
            // Two full Y-axis spins with a shrink and grow over 750 ms; the completion tip and the
            // acquire button appear only when the animation ends.
            duration = 750
            playTogether(
                ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "scaleX", 1f, 0.5f, 1f),
                ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "scaleY", 1f, 0.5f, 1f),
                ObjectAnimator.ofFloat(binding.avtCpCtaaIvCashTicketPiece, "rotationY", 0f, 720f)
            )
            addListener(object : AnimatorEventCallback() {
                override fun onAnimationEnd(animation: Animator) {
                    with(binding) {
                        avtCpCtaaTvCashTicketAcquireTips.text = getString(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                        avtCpCtaaButtonAcquire.toVisible(true)
                    }
                }
            })
            start()
        }
    }

    //액티비티 종료 요청
    private fun exitActivity() {
        // With no ticket gained in this visit, no close ad is played.
        if (!isTicketAcquired) { //ticket not acquired
            finish()
            return
        }

        // The close ad is shown only if the page is not already finishing. Completion and failure
        // both finish the page, so leaving never depends on the ad succeeding.
        val closeADQueue = ADQueueFactory.createADQueue(this@CashTicketAcquireActivity, ADQueueFactory.ADQueueType.TICKET_CLOSE, object : IADQueueCallback {
            override fun onLoaded(loader: ADLoaderBase) {
                loadingDialog.dismiss()
                if (!isFinishing) {
                    loader.show()
                }
            }

            override fun onComplete(completed: Boolean) {
                loadingDialog.dismiss()
                finish()
            }

            override fun onFailed(code: Int) {
                loadingDialog.dismiss()
                finish()
            }

            override fun onOpened() {
                loadingDialog.dismiss()
            }
        })
        // Every callback dismisses this loading dialog.
        loadingDialog.show()
        this.closeAdQueue = closeADQueue
        closeADQueue.requestAD()
    }

    //캐시티켓 생성 요청
    private fun requestCashTicketing() {
        // On failure the envelope's dialog is shown and the page finishes.
        ApiInventory.postTicket(
            "e1af96f44db641a2b718bfb1d558eba4",
            1,
            object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(cause: EnvelopeFailure) {
                    cause.showDialog(this@CashTicketAcquireActivity) {
                        finish()
                    }
                }

                override fun onSuccess(result: ResVoid) {
                    // The flag is set first so that a later exit plays the close ad; the two store
                    // syncs then refresh the ticket and receivable counts.
                    isTicketAcquired = true
                    actionTicketCollectComplete()
                    AppDataStore.Ticket.synchronization()
                    AppDataStore.TicketCondition.synchronizationUpdate()
                }
            }
        )
    }

    //오픈 광고 요청
    internal fun requestInterstitialAdvertise() = with(binding) {
        // Shows loading and hides the ticket and popup before any ad loads.
        avtCpCtaaLyLoadingContainer.toVisible(true)
        avtCpCtaaLyCashTicketAcquire.toVisible(false)
        avtCpCtaaLyPopupAdsContainer.toVisible(false)

        // onLoaded does not show the open ad directly but hands the loader to the popup request;
        // onComplete starts the pieces and onFailed ends the page.
        val openADQueue = ADQueueFactory.createADQueue(this@CashTicketAcquireActivity, ADQueueFactory.ADQueueType.TICKET_OPEN, object : IADQueueCallback {
            override fun onLoaded(loader: ADLoaderBase) {
                requestPopupAdvertise(loader)
            }

            override fun onComplete(completed: Boolean) {
                actionTicketPiecesLoad()
            }

            override fun onFailed(code: Int) {
                actionAdvertisementInsufficient(code)
            }

            override fun onOpened() {
                // NOOP
            }
        })
        LogTracer.i { "CashTicketAcquireActivity -> requestInterstitialAdvertise -> ADQueue.requestAD()" }
        this@CashTicketAcquireActivity.openAdQueue = openADQueue
        openADQueue.requestAD()
    }

    //팝업 광고 요청
    private fun requestPopupAdvertise(openADLoader: ADLoaderBase? = null) {
        // The popup view is inserted into its container but kept hidden; showPopupAD reveals it
        // mid-round.
        popupADCoordinator = PopupADCoordinator(this@CashTicketAcquireActivity, PopupADCoordinator.PlacementType.TICKET, object : IPopupADCoordinatorCallback {
            override fun onSuccess(adView: View, allowExcludeNetwork: Boolean) {
                this@CashTicketAcquireActivity.allowExcludeNetwork = allowExcludeNetwork
                binding.avtCpCtaaLyPopupAdsContainer.toVisible(false)
                binding.avtCpCtaaLyPopupAdsContent.removeAllViews()
                binding.avtCpCtaaLyPopupAdsContent.addView(adView)
                // The post runs after the view is laid out; only then is the open ad shown, or the
                // pieces loaded directly when there is no loader.
                binding.avtCpCtaaLyPopupAdsContent.post {
                    // Popup Ad operation is complete, ad operation starts
                    if (!isFinishing) {
                        LogTracer.i { "CashTicketAcquireActivity --> requestPopupAdvertise -> openADLoader?.show()" }
                        openADLoader?.show() ?: actionTicketPiecesLoad()
                    }
                }
            }

            override fun onFailure(allowExcludeNetwork: Boolean) {
                // Any popup failure ends the page with the insufficient-ads message, even if the
                // open ad already loaded.
                actionAdvertisementInsufficient()
            }
        }).also {
            it.requestAD()
        }
    }

    //티켓 수신 가능 개수 갱신
    private fun onTicketUpdate(condition: Int) {
        // Flow events only refresh the count and button; they do not restart a round.
        setAcquirableTicketCount(condition)
    }

    //획득 가능한 티켓 수 표시
    private fun setAcquirableTicketCount(value: Int) = with(binding) {
        acquirableTicketCount = value
        // E.g. a value of 2 with a limit of 5 enables the button, and its label is formatted with
        // 2 and 5.
        avtCpCtaaButtonAcquire.isEnabled = acquirableTicketCount > 0
        avtCpCtaaButtonAcquire.text = getString(R.string.zenrovel_string_cash_ticket_acquirable_count).format(acquirableTicketCount, AppConstants.Setting.App.cashTicket.limitCount)
    }

    //현재 수집된 조각 수
    internal fun setCurrentCollectCount(value: Int) {
        // Values above 10, the last index of ticketPieces, are ignored, which keeps the image
        // lookup in range.
        if (value > (ticketPieces.size - 1)) return
        currentCollectCount = value
    }

    //팝업 광고 노출
    private fun showPopupAD() {
        // Marked as exposed even in ad-free mode, so the tap handler does not schedule it again.
        isPopupExposed = true
        if (adFreeMode) return
        try {
            // The layout change is wrapped so that a failure is logged and the container is still
            // shown below.
            with(binding.avtCpCtaaVwPopupAdsContentPosition) {
                layoutParams = layoutParams.apply {
                    //광고 영역 풀로 노출
                    if (allowExcludeNetwork) {
                        height = popupExtendPosition.toPX.toInt()
                    } else {
                        height = popupBasePosition.toPX.toInt()
                    }
                }
            }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> showPopupAD -> Exception -> $e" }
        }
        // 광고 비노출 매체 -> 닫기 버튼 노출
        binding.avtCpCtaaIvPopupAdsClosePosition.toVisible(allowExcludeNetwork)
        binding.avtCpCtaaLyPopupAdsContainer.toVisible(true)
    }

    //티켓 정책값 구성
    private fun viewTicketConfig() {
        // period is in seconds and is split into hours and minutes with their suffixes, e.g. 5400
        // gives 1 hour and 30 minutes. Leftover seconds are dropped, and a period of 0 yields
        // empty text.
        val period = AppConstants.Setting.App.cashTicket.period
        val limit = AppConstants.Setting.App.cashTicket.limitCount
        val time = LocalTime(0, 0).plusSeconds(period)
        var timeText = if (time.hourOfDay > 0) "" + time.hourOfDay + "시간" else ""
        timeText += if (time.minuteOfHour > 0) "${time.minuteOfHour}분" else ""
        val content = getString(R.string.zenrovel_string_cash_ticket_acquire_condition).format(timeText, limit)
        with(binding) {
            avtCpCtaaTvLoadingTips.text = content.toHtml
            avtCpCtaaTvCashTicketTips.text = content.toHtml
        }
    }
    //endregion
}
