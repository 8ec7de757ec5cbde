/*
 * Loads one Naver Pay exchange product by the id passed in the intent parcel and shows its image,
 * title and cost. The loaded amounts and login URL are then copied into naverPayTransferEntity.
 * The transfer button opens a confirmation popup. Confirming compares the product's cost with the
 * cached cash balance: if the balance is short, a second popup offers the offerwall; otherwise the
 * Naver login web page opens with the login URL and the exchange id. A loading dialog covers the
 * screen from onCreate until the detail request answers.
 */
package com.zenrovel.sdk.cashbutton.ui.common.naverpay

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.app.ActivityOptionsCompat

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.naverpay.NaverPayTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.ResNaverPayExchangeDetailEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NaverPayProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NaverWebBrowserParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiNaverPay
import com.zenrovel.sdk.cashbutton.core.widget.dialog.TransferPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyNaverPayConfirmActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity

internal class NaverPayConfirmActivity : AppBaseActivity<AvtcbLyNaverPayConfirmActivityBinding>() {

    companion object {
        val NAME: String = "NaverPayConfirmActivity"
        const val CODE = "00000"

        fun start(
            activity: Activity,
            parcel: NaverPayProductParcel,
            callback: ActivityOptionsCompat? = null
        ) {
            with(Intent(activity, NaverPayConfirmActivity::class.java)) {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // This key must match the one read in onCreate, or exchangeItemId ends up empty.
                putExtra("parcel:naver-pay-list", parcel)
                activity.startResult(this, ActivityTransitionType.NONE.value, callback)
            }
        }
    }

    override val eventObserver = object : FlowerEventListener {
        // Only cash-update events are handled: they refresh the header balance, which the
        // lack-of-cash check does not read directly.
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "$NAME -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpNpcaHeader.refreshBalance()
                }

                else -> {}
            }
        }
    }


    /**
     * This stays empty when no parcel arrived, and the detail request is then sent with an empty
     * id.
     */
    private var exchangeItemId = ""
    /**
     * This holds its default values until requestProductList succeeds; the popups and
     * requestTransfer read it only when the user acts.
     */
    internal var naverPayTransferEntity: NaverPayTransferEntity = NaverPayTransferEntity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.avtCpNpcaHeader.actionClose {
            supportFinishAfterTransition()
        }
        // A missing parcel or a null id both fall back to an empty string instead of failing.
        exchangeItemId = extraParcel<NaverPayProductParcel>("parcel:naver-pay-list")?.exchangeItemId ?: ""

        // The loading dialog is dismissed by the callback passed to requestProductList, which runs
        // on both success and failure.
        loadingDialog.show()
        bindViewClickEvent()
        requestProductList {
            loadingDialog.dismiss()
        }
    }

    private fun bindViewClickEvent() {
        binding.apply {
            avtCpNpcaButtonTransfer.setOnClickListener {
                showTransferPopup()
            }
        }
    }

    private fun showTransferPopup() {
        val content = getString(R.string.zenrovel_string_naver_pay_transfer_message).let {
            // Here exchangeAmount goes into the message unformatted, while the lack-of-cash popup
            // uses toLocale.
            String.format(it, naverPayTransferEntity.exchangeAmount)
        }
        TransferPopupDialog(
            activity = this,
            message = content.toHtml,
            cancelText = getString(R.string.zenrovel_string_button_close),
            confirmText = getString(R.string.zenrovel_string_exchange_transfer_ok),
            popupAction = object : TransferPopupDialog.IPopupAction {
                override fun onAction() {
                    // The check uses the balance cached at the moment of the tap. For example,
                    // useAmount 5000 against a balance of 3000 leads to the lack-of-cash popup;
                    // useAmount 3000 against a balance of 3000 goes on to the transfer.
                    if (naverPayTransferEntity.useAmount > AppDataStore.Cash.balance) {
                        showLackOfCashPopup()
                    } else {
                        requestTransfer()
                    }
                }

                override fun onCancel() {
                    // nothing action
                }
            }
        ).apply {
            setCancelable(true)
            show()
        }
    }

    internal fun requestTransfer() {
        // An empty loginUrl, for instance before the detail loads or after it failed, makes the
        // confirm do nothing.
        if (naverPayTransferEntity.loginUrl.isEmpty()) return
        val parcel = NaverWebBrowserParcel(
            url = naverPayTransferEntity.loginUrl,
            exchangeId = exchangeItemId
        )
        NaverLoginWebBrowserActivity.start(this, parcel, true)
    }

    internal fun showLackOfCashPopup() {
        // This can only be positive, because the popup is shown only when useAmount is greater
        // than the balance. For example, 5000 - 3000 gives 2000.
        val lackCash = naverPayTransferEntity.useAmount - AppDataStore.Cash.balance
        val content = getString(R.string.zenrovel_string_naver_pay_product_lack_of_cash_description).let {
            // The three values fill the format string in order: exchange amount, cost, then the
            // shortfall, each locale-formatted. inAppPointName is applied before toHtml.
            String.format(it, naverPayTransferEntity.exchangeAmount.toLocale, naverPayTransferEntity.useAmount.toLocale, lackCash.toLocale)
        }
        TransferPopupDialog(
            activity = this,
            message = content.inAppPointName.toHtml,
            cancelText = getString(R.string.zenrovel_string_button_close),
            confirmText = getString(R.string.zenrovel_string_button_move_offerwall),
            popupAction = object : TransferPopupDialog.IPopupAction {
                override fun onAction() {
                    // The code 30001 is the same one the completion screen returns when it leads
                    // the user to the offerwall.
                    setResult(30001)
                    AvtDashBoardMainActivity.start(this@NaverPayConfirmActivity, MainParcel(BottomTabMenuType.OFFERWALL), true)
                }

                override fun onCancel() {
                    // nothing action
                }
            }
        ).apply {
            setCancelable(true)
            show()
        }
    }

    private fun requestProductList(nextWorker: () -> Unit) {
        ApiNaverPay.getExchangeDetail(exchangeItemId, object : IEnvelopeCallback<ResNaverPayExchangeDetailEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                // Confirming the error dialog finishes this screen, because without the product
                // detail there is nothing to transfer.
                MessageDialogHelper.confirm(this@NaverPayConfirmActivity, R.string.zenrovel_string_message_error_common) {
                    this@NaverPayConfirmActivity.finish()
                }.show()
                // This runs at once rather than when the dialog is closed, so the loading dialog
                // goes away while the error dialog is still showing.
                nextWorker()
            }

            override fun onSuccess(success: ResNaverPayExchangeDetailEntity) {
                with(binding) {
                    glider.load(success.imageUrl).into(avtCpNpcaIvIcon)
                    avtCpNpcaTvExchangeAmount.text = success.title
                    avtCpNpcaTvUseAmount.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF)
                    avtCpNpcaTvUseAmount.text = getString(R.string.zenrovel_string_banking_product_cash).format(success.useAmount)
                    // The format gets useAmount then exchangeAmount; the point name is substituted
                    // next and the result is rendered as HTML.
                    avtCpNpcaButtonTransfer.text = getString(R.string.zenrovel_string_naver_pay_transfer_amount).format(success.useAmount, success.exchangeAmount)
                        .inAppPointName.toHtml
                }
                // These copies are what showTransferPopup, showLackOfCashPopup and requestTransfer
                // later read.
                naverPayTransferEntity.apply {
                    useAmount = success.useAmount
                    exchangeAmount = success.exchangeAmount
                    loginUrl = success.loginUrl
                    commission = success.commission
                }
                // This is called only after the views and the entity are filled, so the loading
                // dialog stays until the data is in place.
                nextWorker.invoke()
            }
        })
    }

}
