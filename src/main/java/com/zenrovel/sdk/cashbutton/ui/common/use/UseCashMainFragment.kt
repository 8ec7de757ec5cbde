/*
 * Builds the cash-use menu screen, adding one tile to the grid for each feature enabled in
 * AppConstants.Setting.AppInfo. Each tile opens its own feature activity with UseCashParcel(true).
 * The header's close action goes to the parent activity. The balance in the header is refreshed
 * when a cash-update flow action arrives.
 */
package com.zenrovel.sdk.cashbutton.ui.common.use

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.getToPX
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyUseCashMainFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.naverpay.NaverPayMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.purchase.PurchaseMainActivity

class UseCashMainFragment : MainBaseFragment<AvtcbLyUseCashMainFragmentBinding>() {

    companion object {
        const val CODE = "00000"
        const val NAME = "UseCashMainFragment"

        fun createInstance() = UseCashMainFragment()

    }

    /**
     * The row is inflated with no parent, so the layout params set below are its only sizing. Each
     * tile is square: both 150 and 6 go through getToPX and are truncated by toInt, and the 6
     * margin on every side puts twice that between neighbouring tiles.
     */
    private fun makeMenuView(iconSrc: Int, title: String, description: String) =
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_list_row_use_cash_menu, null).apply {
            this.findViewById<ImageView>(R.id.avt_cp_lrucm_iv).setImageResource(iconSrc)
            this.findViewById<TextView>(R.id.avt_cp_lrucm_tv_title).text = title
            this.findViewById<TextView>(R.id.avt_cp_lrucm_tv_description).text = description

            val itemSize = 150.getToPX().toInt()
            val itemPadding = 6.getToPX().toInt()
            layoutParams = RelativeLayout.LayoutParams(itemSize, itemSize).apply {
                setMargins(itemPadding, itemPadding, itemPadding, itemPadding)
            }
        }

    /**
     * Each handler ignores the clicked view and passes the same UseCashParcel(true) to its
     * activity's start method.
     */
    private fun onPickClick(view: View) {
        PickMainActivity.start(parentActivity, UseCashParcel(true))
    }

    private fun onPurchaseClick(view: View) {
        PurchaseMainActivity.start(parentActivity, UseCashParcel(true))
    }

    private fun onBankingClick(view: View) {
        BankingMainActivity.start(parentActivity, UseCashParcel(true))
    }

    private fun onNaverPayClick(view: View) {
        NaverPayMainActivity.start(parentActivity, UseCashParcel(true))
    }

    private fun onExchangeClick(view: View) {
        ExchangeMainActivity.start(parentActivity, UseCashParcel(true))
    }

    override fun onCompleteViewBinding() {
        binding.avtCpUcmfHeader.actionClose { this.parentActivity.actionClose() }

        // Inside this block, bare flag and field names such as usePick and currencyName are read
        // from AppInfo.
        with(AppConstants.Setting.AppInfo) {
            // The order of these checks sets the order of the tiles. A disabled feature adds no
            // view, so the remaining tiles close up without a gap.
            if (this.usePick) {
                binding.avtCpUcmfLyGrid.addView(
                    makeMenuView(
                        iconSrc = R.drawable.avtcb_ic_pick,
                        title = getString(R.string.zenrovel_string_use_cash_pick_menu_title),
                        description = getString(R.string.zenrovel_string_use_cash_pick_menu_description)
                            .getInAppPointName()
                    ).apply { setOnClickListener { onPickClick(it) } }
                )
            }

            if (this.usePurchase) {
                binding.avtCpUcmfLyGrid.addView(
                    makeMenuView(
                        iconSrc = R.drawable.avtcb_ic_purchase,
                        title = getString(R.string.zenrovel_string_use_cash_purchase_menu_title),
                        description = getString(R.string.zenrovel_string_use_cash_purchase_menu_description)
                    ).apply { setOnClickListener { onPurchaseClick(it) } }
                )
            }

            if (this.useTransfer) {
                binding.avtCpUcmfLyGrid.addView(
                    makeMenuView(
                        iconSrc = R.drawable.avtcb_ic_banking,
                        title = getString(R.string.zenrovel_string_use_cash_transfer_menu_title),
                        description = getString(R.string.zenrovel_string_use_cash_transfer_menu_description)
                            .getInAppPointName()
                    ).apply { setOnClickListener { onBankingClick(it) } }
                )
            }

            if (this.useNaverPay) {
                binding.avtCpUcmfLyGrid.addView(
                    makeMenuView(
                        iconSrc = R.drawable.avtcb_ic_naver_pay,
                        title = getString(R.string.zenrovel_string_use_cash_exchange_naver_pay_menu_title),
                        description = getString(R.string.zenrovel_string_use_cash_exchange_naver_pay_menu_description)
                            .getInAppPointName()
                    ).apply { setOnClickListener { onNaverPayClick(it) } }
                )
            }

            if (this.useExchange) {
                // The name is read once and formatted into both the title and description strings.
                val currencyName = this.currencyName
                binding.avtCpUcmfLyGrid.addView(
                    makeMenuView(
                        iconSrc = R.drawable.avt_cm_ir_menu_exchange,
                        title = getString(
                            R.string.zenrovel_string_use_cash_exchange_menu_title,
                            currencyName
                        ),
                        description = getString(
                            R.string.zenrovel_string_use_cash_exchange_menu_description,
                            currencyName
                        )
                    ).apply { setOnClickListener { onExchangeClick(it) } }
                )
            }
        }
    }

    /**
     * Only the cash-update action is handled; every other action falls into the empty else branch.
     */
    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                LogTracer.i { "$NAME -> receiveFlowerObserver -> ${FlowerAction.ACTION_NAME_CASH_UPDATE.name}" }
                // Only the header's balance is refreshed; the menu tiles are built once in
                // onCompleteViewBinding and are not rebuilt here.
                binding.avtCpUcmfHeader.refreshBalance()
            }
            else -> {}
        }
    }

}
