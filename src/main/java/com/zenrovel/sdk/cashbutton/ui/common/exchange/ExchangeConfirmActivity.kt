/*
 * Shows a confirmation screen for exchanging in-app cash for the product described by an
 * ExchangeProductParcel, and starts the exchange once the balance covers its cost. onCreate reads
 * the parcel from the intent, fills the icon, amounts and transfer button, and copies the amounts
 * into currentExchangeEntity. Tapping transfer either opens a shortage popup that leads to the
 * offerwall tab, or shows the loading dialog and calls CashButtonExchangeConfig.request. The
 * outcome arrives later through eventObserver as an exchange-completed event, which closes the
 * loading dialog and opens the completion screen or shows an error.
 */
package com.zenrovel.sdk.cashbutton.ui.common.exchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.CustomSnackbarType
import com.zenrovel.sdk.cashbutton.core.entity.exchange.ExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.ExchangeProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.flow.parcel.FlowExchangeEventCompletedParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.ExchangeLoadingDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.TransferPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyExchangeConfirmActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

internal class ExchangeConfirmActivity : AppBaseActivity<AvtcbLyExchangeConfirmActivityBinding>() {
    companion object {
        const val NAME = "ExchangeConfirmActivity"
        const val CODE = "00000"
        const val REQUEST_CODE = 30001

        /**
         * Puts the parcel under "parcel:banking-list", the same key onCreate reads, and starts the
         * screen for a result with REQUEST_CODE; FLAG_ACTIVITY_CLEAR_TOP clears any activities
         * above an existing instance in the task.
         */
        fun start(activity: Activity, parcel: ExchangeProductParcel, bundle: Bundle?) {
            val intent = Intent(activity, ExchangeConfirmActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:banking-list", parcel)
            }
            activity.startResult(intent, REQUEST_CODE, ActivityTransitionType.NONE.value, bundle)
        }
    }

    /**
     * Stays null when the intent carries no parcel, and then none of the product views or amounts
     * are filled in.
     */
    private var parcel: ExchangeProductParcel? = null

    private var currentExchangeEntity: ExchangeTransferEntity = ExchangeTransferEntity()
    /**
     * Assigned only inside the parcel block of onCreate; requestExchange reads it.
     */
    private lateinit var exchangeItemID: String

    /**
     * Created in onCreate before the click handler is set, so the handler, the result callback and
     * onDestroy can all use it.
     */
    private lateinit var exchangeLoadingDialog: ExchangeLoadingDialog

    /**
     * Reacts to two actions: cash updates refresh the header balance, and exchange completion
     * hands the result to onCompleteExchanged.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpEcaHeader.refreshBalance()
                }

                FlowerAction.ACTION_NAME_EXCHANGE_EVENT_COMPLETED -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_EXCHANGE_EVENT_COMPLETED" }
                    // If the extras carry no parcel under this key, the event is ignored and the
                    // loading dialog stays as it is.
                    extras.extraParcel<FlowExchangeEventCompletedParcel>("parcel:flow-exchange-event-completed-parcel")?.let { parcel ->
                        onCompleteExchanged(parcel.isSuccess, parcel.errorMessage)
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * Dismisses the loading dialog before anything else, so the dialog never stays over the
     * completion screen or an error.
     */
    private fun onCompleteExchanged(isSuccess: Boolean, message: String) {
        exchangeLoadingDialog.dismiss()
        if (isSuccess) {
            ExchangeCompleteActivity.start(this@ExchangeConfirmActivity, true)
        } else {
            // A failure with a server message shows it in a confirm dialog that finishes this
            // screen when confirmed; an empty message falls back to the generic failure snackbar,
            // whose callback also finishes the screen.
            if (message.isNotEmpty()) {
                MessageDialogHelper.confirm(this@ExchangeConfirmActivity, message) {
                    finish()
                }.show()
            } else {
                showSnackBar(
                    R.string.zenrovel_string_exchange_transfer_toast_failure_message,
                    CustomSnackbarType.LENGTH_LONG,
                ) {
                    exchangeLoadingDialog.dismiss()
                    finish()
                }
            }
        }
    }


    /**
     * Shows the loading dialog first, because only the exchange-completed event received by
     * eventObserver dismisses it again.
     */
    private fun requestExchange() {
        exchangeLoadingDialog.show(false)
        CashButtonExchangeConfig.request(exchangeItemID)
    }

    private fun showLackOfCashPopup() {
        // Shortfall against the stored balance, e.g. a cost of 5000 with a balance of 3200 gives
        // 1800.
        val lackOfCash = currentExchangeEntity.cash - AppDataStore.Cash.balance
        val message = StringBuilder().apply {
            append(
                getString(R.string.zenrovel_string_exchange_product_lack_of_cash_description_start)
                    .format(parcel?.title ?: currentExchangeEntity.won.toLocale),
            )
            append(
                getString(R.string.zenrovel_string_exchange_product_lack_of_cash_description_end)
                    .format(currentExchangeEntity.cash.toLocale, lackOfCash.toLocale)
                    .inAppPointName,
            )
        }.toString()
        val dialog = TransferPopupDialog(
            this,
            message.toHtml,
            cancelText = getString(R.string.zenrovel_string_button_close),
            confirmText = getString(R.string.zenrovel_string_button_move_offerwall),
            popupAction = object : TransferPopupDialog.IPopupAction {
                override fun onCancel() {
                }

                // Sets RESULT_OK for the screen that started this one, then opens the dashboard on
                // the OFFERWALL tab.
                override fun onAction() {
                    setResult(RESULT_OK)
                    AvtDashBoardMainActivity.start(
                        this@ExchangeConfirmActivity, MainParcel(BottomTabMenuType.OFFERWALL), true
                    )
                }
            },
        )
        dialog.setCancelable(true)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parcel = extraParcel<ExchangeProductParcel>("parcel:banking-list")
        exchangeLoadingDialog = ExchangeLoadingDialog(this@ExchangeConfirmActivity)

        binding.avtCpEcaHeader.actionClose { supportFinishAfterTransition() }

        parcel?.let { safeParcel ->
            exchangeItemID = safeParcel.id
            // Image
            glider.load(safeParcel.imageUrl).into(binding.avtCpEcaIvIcon)
            binding.avtCpEcaIvIcon.setBackgroundResource(safeParcel.iconBgResId)
            // The amounts are kept in currentExchangeEntity so the click handler and the shortage
            // popup compare them with the balance without rereading the parcel.
            currentExchangeEntity.won = safeParcel.exchangeAmount
            currentExchangeEntity.cash = safeParcel.useAmount
            binding.avtCpEcaTvWon.text = safeParcel.title
            binding.avtCpEcaTvCash.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
            binding.avtCpEcaTvCash.text = getString(R.string.zenrovel_string_banking_product_cash).format(safeParcel.useAmount)
            // Joins two strings: the start part formatted with useAmount and passed through
            // inAppPointName, then the end part formatted with the title; the joined text is
            // rendered as HTML.
            binding.avtCpEcaButtonTransfer.text =
                (getString(R.string.zenrovel_string_exchange_transfer_amount_start)
                    .format(safeParcel.useAmount)
                    .inAppPointName + getString(R.string.zenrovel_string_exchange_transfer_amount_end).format(safeParcel.title))
                .toHtml
        }

        binding.avtCpEcaButtonTransfer.setOnClickWithDebounce {
            // The comparison is strict, so a cost of 1000 with a balance of exactly 1000 goes on
            // to the request.
            if (currentExchangeEntity.cash > AppDataStore.Cash.balance) {
                showLackOfCashPopup()
            } else {
                requestExchange()
            }
        }
    }

    override fun onDestroy() {
        // Any exception from dismissing the dialog is only logged, so super.onDestroy still runs.
        try {
            exchangeLoadingDialog.dismiss()
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> exchangeLoadingDialog -> dismiss -> error -> $error" }
        }

        super.onDestroy()
    }
}
