/*
 * Runs the screen that turns a chosen cash product into a bank transfer. The user picks a bank
 * from a server-loaded grid or a stored recent account, and types an account number in a hidden
 * bottom sheet. All choices go into the single mutable currentBankEntity, and setState(HIDDEN)
 * copies that entity back into the visible fields. A transfer goes in this order: balance and
 * field checks, a real-name lookup that overwrites the entity with server values, a confirm popup,
 * and then the transfer request. On success it updates the cash store, saves the account as recent
 * and opens the completion screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.banking

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqTransfer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResBanksEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.BankItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BankingProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.extension.setVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerEventListener
import com.zenrovel.sdk.cashbutton.core.itemdecoration.GridItemDecoration
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.TransferPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyBankingConfirmActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowBankingBankBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowBankingRecentlyAccountBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.CommonTermsViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BankingConfirmActivity : AppBaseActivity<AvtcbLyBankingConfirmActivityBinding>(), TextWatcher, TextView.OnEditorActionListener {

    companion object {
        const val NAME = "BankingConfirmActivity"
        const val CODE = "00000"
        const val REQUEST_CODE = 30001

        /**
         * Opens this screen for a result under REQUEST_CODE. The extra key written here must match
         * the key onCreate reads back with extraParcel.
         */
        fun start(activity: Activity, parcel: BankingProductParcel, bundle: Bundle?) {
            activity.startResult(
                intent = Intent(activity, BankingConfirmActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("parcel:banking-list", parcel)
                },
                requestCode = REQUEST_CODE,
                transition = ActivityTransitionType.NONE.value,
                bundle = bundle
            )
        }
    }

    /**
     * Product chosen on the previous screen. It stays null if the extra is missing, and then won
     * and cash keep whatever defaults BankingTransferEntity starts with.
     */
    private var parcel: BankingProductParcel? = null
    /**
     * Records the last keypad state asked for through setOnActionKeypad. onBackgroundActionClick
     * reads it to decide whether to close the keyboard before hiding the sheet.
     */
    private var onActionKeypad: Boolean = false
    /**
     * True while the current bank and account came from a recent-account row rather than from a
     * bank tap plus a typed number.
     */
    private var isSelectRecentlyAccount: Boolean = false
    /**
     * Single working copy of the transfer. Product, bank, typed or recent account and the server's
     * real-name result are all written into it, and the request and the saved recent entry are
     * built from it.
     */
    private var currentBankEntity: BankingTransferEntity
    /**
     * Loaded once from preferences when the activity is constructed. updateRecentlyAccount saves
     * to preferences but does not add to this in-memory list.
     */
    private val recentlyList: ArrayList<BankingRecentlyEntity>
    private var recentlyListAdapter: RecentlyListAdapter? = null
    private var bankListAdapter: BankListAdapter? = null
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>
    /**
     * Kept as one instance and added to the bank grid's list in onCreate.
     */
    private val gridItemDecoration = GridItemDecoration(3, 8.toPX.toInt(), false, 0)

    init {
        this.currentBankEntity = BankingTransferEntity()
        this.recentlyList = PrefRepository.BankTransfer.getRecentlies()
    }

    /**
     * Listens to app-wide flow events and only reacts to cash updates, refreshing the header
     * balance. Every other action is ignored.
     */
    override val eventObserver: FlowerEventListener = object : FlowerEventListener {
        override fun onAction(action: FlowerAction, extras: Bundle) {
            when (action) {
                FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                    LogTracer.i { "${this@BankingConfirmActivity.NAME} -> Flower.ACTION_NAME_CASH_UPDATE" }
                    binding.avtCpBcaHeader.refreshBalance()
                }

                else -> Unit
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the product block below, which fills currentBankEntity and the labels
        // from this parcel.
        this.parcel = extraParcel<BankingProductParcel>("parcel:banking-list")

        binding.avtCpBcaHeader.actionClose {
            supportFinishAfterTransition()
        }

        this.parcel?.let {
            this.glider.load(it.iconUrl).into(binding.avtCpBcaIvIcon)
            binding.avtCpBcaIvIcon.setBackgroundResource(it.iconBgResId)
            // Copies the product amounts into the working entity. The balance checks and the
            // transfer request compare and send these values.
            this.currentBankEntity.won = it.won
            this.currentBankEntity.cash = it.cash
            binding.avtCpBcaTvWon.text = it.name
            binding.avtCpBcaTvCash.setFillPointIcon(
                colorId = R.color.avt_theme_0091EA,
                markColor = R.color.avt_theme_FFFFFF,
            )
            binding.avtCpBcaTvCash.text = getString(R.string.zenrovel_string_banking_product_cash).format(it.cash)
            binding.avtCpBcaButtonTransfer.text = getString(R.string.zenrovel_string_banking_transfer_amount).format(it.cash).inAppPointName
        }
        // The consent checkbox exists only outside cash-button mode. The transfer button starts
        // enabled or disabled to match the consent already stored in preferences.
        if (ZenrovelSDK.isCashButton.not()) {
            binding.avtCpBcaLyAllowCheck.setVisible()

            if (PrefRepository.Account.getAllowLocalUserInfoChanneling().not()) {
                binding.avtCpBcaCbAllowCheck.isChecked = false
                binding.avtCpBcaButtonTransfer.isEnabled = false

            } else {
                binding.avtCpBcaCbAllowCheck.isChecked = true
                binding.avtCpBcaButtonTransfer.isEnabled = true
            }

            binding.avtCpBcaCbAllowCheck.setOnClickListener {
                onAllowCheckChanged(it)
            }

            binding.avtCpBcaTvReadAll.setOnClickListener {
                onPrivacyTermsClick(it)
            }
            // Underlines the whole "detail" label by spanning from 0 to the text length.
            val text = getString(R.string.zenrovel_string_detail)
            val content = SpannableString(text)
            content.setSpan(UnderlineSpan(), 0, text.length, 0)
            binding.avtCpBcaTvReadAll.text = content
        }

        // The sheet cannot be dragged and starts hidden, so only setState opens or closes it.
        this.bottomSheetBehavior = BottomSheetBehavior.from(binding.avtCpBcaLyBottomSheetContainer)
        this.bottomSheetBehavior.isDraggable = false
        this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        this.bottomSheetBehavior.addBottomSheetCallback(BehaviorBottomSheet())
        // This activity is its own text watcher and editor-action listener for the account field,
        // which drives onTextChanged and onEditorAction below.
        binding.avtCpBcaEtAccountNumber.addTextChangedListener(this)
        binding.avtCpBcaEtAccountNumber.setOnEditorActionListener(this)

        this.bindViewClickEvent()

        this.recentlyListAdapter = RecentlyListAdapter(this.recentlyList)
        binding.avtCpBcaRcvRecently.setHasFixedSize(true)
        binding.avtCpBcaRcvRecently.adapter = this.recentlyListAdapter
        // The recent-accounts section is shown only when preferences held at least one entry at
        // creation.
        binding.avtCpBcaLyRecently.visibility = if (this.recentlyList.isNotEmpty()) View.VISIBLE else View.GONE

        // The loading dialog is dismissed through requestBankList's nextWorker on both success and
        // failure. The retry action passes the same dismiss callback.
        this.loadingDialog.show()
        binding.avtCpBcaWrapList.setListHasFixedSize(true)
        binding.avtCpBcaWrapList.listLayoutManager = GridLayoutManager(this, 3)
        binding.avtCpBcaWrapList.setListAddItemDecoration(gridItemDecoration)
        binding.avtCpBcaWrapList.status = ComplexListView.ComplexStatus.LOADING
        binding.avtCpBcaWrapList.actionRetry {
            this.requestBankList { this.loadingDialog.dismiss() }
        }
        this.requestBankList { this.loadingDialog.dismiss() }
    }

    private fun bindViewClickEvent() {
        binding.avtCpBcaLyInputBank.setOnClickListener { showBankInput(it) }
        binding.avtCpBcaLyInputAccount.setOnClickListener { showAccountInput(it) }
        binding.avtCpBcaButtonNext.setOnClickListener { onAccountInputConfirm(it) }
        binding.avtCpBcaViewBackgroundActionLayer.setOnClickListener { onBackgroundActionClick(it) }
        // The debounce guards against double taps starting two lookups. Checks run in order:
        // consent is stored first, then the balance, then missing fields, and only then the
        // real-name request.
        binding.avtCpBcaButtonTransfer.setOnClickWithDebounce {
            // Consent is written as true before the checks, and the two rejection branches below
            // write it back to false.
            if (ZenrovelSDK.isCashButton.not() && binding.avtCpBcaCbAllowCheck.isChecked) {
                PrefRepository.Account.setAllowLocalUserInfoChanneling(true)
            }
            // Example: cash 5000 with balance 3000 fails here and opens the lack-of-cash popup
            // with a gap of 2000.
            if (this.currentBankEntity.cash > AppDataStore.Cash.balance) {
                showLackOfCashPopup()
                PrefRepository.Account.setAllowLocalUserInfoChanneling(false)
                return@setOnClickWithDebounce
            }
            // An empty message means the bank and account are both filled.
            if (this.verifyMessage.isNotEmpty()) {
                MessageDialogHelper.confirm(this, this.verifyMessage).show()
                PrefRepository.Account.setAllowLocalUserInfoChanneling(false)
                return@setOnClickWithDebounce
            }
            // The transfer itself only starts later, from the confirm popup that this request's
            // success opens.
            requestAccountRealName()
        }
    }

    /**
     * Maps the sheet's state to two values. Anything other than STATE_EXPANDED, including settling
     * or dragging, counts as HIDDEN.
     */
    private val state: State
        get() {
            return if (this.bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                State.EXPANDED
            } else {
                State.HIDDEN
            }
        }

    enum class State {
        EXPANDED, HIDDEN
    }

    /**
     * Shows the tap-to-close overlay only while the sheet is fully expanded, and dims the
     * background while it slides.
     */
    inner class BehaviorBottomSheet : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                // 바텀시트를 올린 시점에만 클릭시 종료처리가 되도록 지정
                binding.avtCpBcaViewBackgroundActionLayer.toVisible(true)
            }
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // 바텀시트가 내려간 이후에는 클릭되지 않도록 지정
                binding.avtCpBcaViewBackgroundActionLayer.toVisible(false)
            }
        }

        /**
         * Alpha is slideOffset + 1. Between hidden and collapsed the offset runs from -1 to 0, so
         * -0.5 gives alpha 0.5 and 0 gives full opacity. A NaN offset falls back to 1.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (slideOffset.isNaN()) {
                binding.avtCpBcaViewBackgroundLayer.alpha = 1F
            } else {
                binding.avtCpBcaViewBackgroundLayer.alpha = slideOffset + 1F

            }
        }
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) = Unit

    /**
     * Enables Next only when the account text, trimmed of leading and trailing characters at or
     * below a space, is longer than six characters. The divider colour changes with the same test.
     */
    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val text: String = sequence.toString()
        // trim surrounding whitespace before checking the length
        var first = 0
        var last = text.length - 1
        var isStart = false
        // Both branches of the condition are the same test. The loop first advances first past
        // leading whitespace, then, with isStart set, moves last back past trailing whitespace. It
        // stops at a non-space character or when the indices cross; for all-space text first ends
        // past last, giving length 0.
        while (if (isStart) first <= last else first <= last) {
            val charAt = text[if (isStart) last else first].code <= ' '.code
            if (!isStart) {
                if (charAt) {
                    first++
                } else {
                    isStart = true
                }
            } else {
                if (!charAt) {
                    break
                }
                last--
            }
        }
        // Example: "  123456 " trims to "123456", length 6, so Next stays disabled. "1234567" has
        // length 7 and enables it.
        val length = text.subSequence(first, last + 1).toString().length
        if (length > 6) {
            binding.avtCpBcaLineVerify.setBackgroundColor(Color.parseColor("#212121"))
            binding.avtCpBcaButtonNext.isEnabled = true
        } else {
            binding.avtCpBcaLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
            binding.avtCpBcaButtonNext.isEnabled = false
        }
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    /**
     * The keyboard Done key acts as a tap on Next, but only when the length rule above has enabled
     * it.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (binding.avtCpBcaButtonNext.isEnabled) {
                binding.avtCpBcaButtonNext.performClick()
            }
        }
        // Returning false lets the editor's default handling for the action run as well.
        return false
    }

    /**
     * Back first closes an expanded sheet. Only a back press with the sheet hidden leaves the
     * screen.
     */
    override fun onBackPressed() {
        if (this.state == State.EXPANDED) {
            this.setState(State.HIDDEN)
            return
        }
        super.onBackPressed()
    }

    // Action Events
    private fun onBackgroundActionClick(view: View) {
        // With the keyboard up, it is hidden first and the sheet closes 300 ms later. Otherwise
        // the sheet closes at once.
        if (this.onActionKeypad) {
            this.setOnActionKeypad(actionKeypad = false)
            Handler(mainLooper).postDelayed({
                this.hideSheetAfterKeypadClose()
            }, 300)
        } else {
            this.setState(State.HIDDEN)
        }
    }

    private fun hideSheetAfterKeypadClose() {
        this.setState(State.HIDDEN)
    }

    /**
     * Blocks bank selection when the product's cash exceeds the balance. It then shows the bank
     * grid panel inside the sheet and hides the account panel.
     */
    private fun showBankInput(view: View) {
        if (this.currentBankEntity.cash > AppDataStore.Cash.balance) {
            showLackOfCashPopup()
            return
        }
        binding.avtCpBcaLyDialogInputAccount.toVisible(false)
        binding.avtCpBcaLyDialogInputBank.toVisible(true)
        this.setState(State.EXPANDED)
    }

    /**
     * Uses the same balance guard, then shows the account panel. It moves the cursor to the end of
     * the existing text, focuses the field and asks for the keyboard.
     */
    private fun showAccountInput(view: View) {
        if (this.currentBankEntity.cash > AppDataStore.Cash.balance) {
            showLackOfCashPopup()
            return
        }
        binding.avtCpBcaLyDialogInputAccount.toVisible(true)
        binding.avtCpBcaLyDialogInputBank.toVisible(false)
        this.setState(State.EXPANDED)
        binding.avtCpBcaEtAccountNumber.setSelection(binding.avtCpBcaEtAccountNumber.text.toString().length)
        binding.avtCpBcaEtAccountNumber.requestFocus()
        this.setOnActionKeypad(actionKeypad = true)
    }

    private fun onAccountInputConfirm(view: View) {
        val accountNumber = binding.avtCpBcaEtAccountNumber.text.toString()
        // Typing a number that differs from the selected recent account ends recent mode. The
        // recent's bank is reselected in the grid, since selecting a recent cleared the grid. The
        // bank code is read from selectItem before deselect runs.
        if (this.isSelectRecentlyAccount) {
            if (this.recentlyListAdapter?.selectItem?.bankAccountNumber != accountNumber) {
                this.setSelectRecentlyAccount(isSelect = false)
                recentlyListAdapter?.selectItem?.bankCode?.let { this.bankListAdapter?.selectItem(bankCode = it) }
                this.recentlyListAdapter?.deselect()
            }
        }
        // This assignment comes after setSelectRecentlyAccount, which may have cleared
        // accountNumber, so the typed value wins.
        this.currentBankEntity.accountNumber = accountNumber
        binding.avtCpBcaTvInputBankAccount.setText(accountNumber)
        this.setOnActionKeypad(actionKeypad = false)
        // Hides the keyboard, then closes the sheet 300 ms later. setState(HIDDEN) then copies the
        // entity into the visible fields.
        Handler(mainLooper).postDelayed({
            this.hideSheetAfterAccountInput()
        }, 300)
    }

    private fun hideSheetAfterAccountInput() {
        this.setState(State.HIDDEN)
    }

    /**
     * Enables the transfer button to match the checkbox. The preference is only written when the
     * transfer button is tapped.
     */
    private fun onAllowCheckChanged(view: View) {
        val isChecked = binding.avtCpBcaCbAllowCheck.isChecked
        binding.avtCpBcaButtonTransfer.isEnabled = isChecked
    }

    /**
     * Opens the terms screen for the privacy terms.
     */
    private fun onPrivacyTermsClick(view: View) {
        CommonTermsViewActivity.start(this, TermsParcel("privacy", true))
    }

    // Util Method

    private val verifyMessage: String
        get() {
            // Returns the first problem found: bank name first, then account number, then
            // verifyFieldMessage. An empty result means the transfer may proceed.
            if (this.currentBankEntity.bankName.isEmpty()) {
                return getString(R.string.zenrovel_string_banking_transfer_bank_is_not_empty)
            }
            if (this.currentBankEntity.accountNumber.isEmpty()) {
                return getString(R.string.zenrovel_string_banking_transfer_account_is_not_empty)
            }
            return this.verifyFieldMessage
        }

    private var verifyFieldMessage: String = ""

    /**
     * Asks the server to confirm the account's holder name. The loading dialog covers the call and
     * is dismissed on both outcomes.
     */
    private fun requestAccountRealName() {
        val request = ReqRealName(
            bankCode = this.currentBankEntity.bankCode,
            accountNumber = this.currentBankEntity.accountNumber
        )
        this.loadingDialog.show()
        ApiBanking.getRealName(
            reqEntity = request,
            callback = object : IEnvelopeCallback<ResRealNameEntity> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@BankingConfirmActivity)
                }

                override fun onSuccess(success: ResRealNameEntity) {
                    loadingDialog.dismiss()
                    // Server values replace the local bank code and account number, and add the
                    // account holder name. The transfer request and the saved recent entry use
                    // these values.
                    currentBankEntity.bankCode = success.bankCode
                    currentBankEntity.accountNumber = success.accountNumber
                    currentBankEntity.accountName = success.accountName
                    showTransferPopup()
                }
            }
        )
    }

    /**
     * Calls nextWorker first on both paths, so the loading dialog closes whatever the outcome.
     * Failure puts the grid into its error state, which offers retry.
     */
    private fun requestBankList(nextWorker: () -> Unit) {
        ApiBanking.getBanks(
            callback = object : IEnvelopeCallback<ResBanksEntity> {
                override fun onFailure(failure: EnvelopeFailure) {
                    nextWorker.invoke()
                    binding.avtCpBcaWrapList.status = ComplexListView.ComplexStatus.ERROR
                }

                override fun onSuccess(success: ResBanksEntity) {
                    nextWorker.invoke()
                    // A new adapter replaces any earlier one, so a grid selection made before a
                    // retry does not carry over.
                    bankListAdapter = BankListAdapter(bankList = success.bankList)
                    binding.avtCpBcaWrapList.setListAdapter(bankListAdapter)
                }
            }
        )
    }

    /**
     * Sends the verified entity as the transfer. On success it stores the server's new balance,
     * saves the account as recent and opens the completion screen.
     */
    private fun requestTransfer() {
        this.loadingDialog.show()
        val request = ReqTransfer(
            bankCode = this.currentBankEntity.bankCode,
            accountNumber = this.currentBankEntity.accountNumber,
            accountName = this.currentBankEntity.accountName,
            won = this.currentBankEntity.won,
            cash = this.currentBankEntity.cash
        )
        ApiBanking.postTransfer(
            reqEntity = request,
            callback = object : IEnvelopeCallback<ResTransferEntity> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@BankingConfirmActivity)
                }

                override fun onSuccess(success: ResTransferEntity) {
                    loadingDialog.dismiss()
                    // Uses the balance from the response rather than subtracting locally.
                    AppDataStore.Cash.updateValue(success.balance)
                    updateRecentlyAccount()
                    BankingCompleteActivity.start(this@BankingConfirmActivity, true)
                }
            }
        )
    }

    /**
     * Shows the keyboard for the account field, or hides it from whichever view has focus. The
     * flag records the requested state even when no view has focus.
     */
    private fun setOnActionKeypad(actionKeypad: Boolean) {
        val manager = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (actionKeypad) {
            manager.showSoftInput(binding.avtCpBcaEtAccountNumber, InputMethodManager.SHOW_IMPLICIT)
        } else {
            currentFocus?.let { manager.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS) }
        }
        if (this.onActionKeypad != actionKeypad) {
            this.onActionKeypad = actionKeypad
        }
    }

    /**
     * Acts only on a real change. Leaving recent mode clears the account number. Example: after
     * choosing a recent account, tapping a bank empties the account so it must be typed again.
     */
    private fun setSelectRecentlyAccount(isSelect: Boolean) {
        if (this.isSelectRecentlyAccount != isSelect) {
            this.isSelectRecentlyAccount = isSelect
            if (!this.isSelectRecentlyAccount) {
                this.currentBankEntity.accountNumber = ""
            }
        }
    }

    /**
     * EXPANDED only opens the sheet. HIDDEN also copies bank and account from the entity into the
     * summary fields and the edit field, then closes the sheet.
     */
    private fun setState(state: State) {
        when (state) {
            State.EXPANDED -> this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            State.HIDDEN -> {
                binding.avtCpBcaTvInputBank.text = this.currentBankEntity.bankName
                binding.avtCpBcaTvInputBankAccount.text = this.currentBankEntity.accountNumber
                // Setting the edit text fires onTextChanged, so the Next button's state follows
                // the restored number.
                binding.avtCpBcaEtAccountNumber.setText(this.currentBankEntity.accountNumber)

                // Each summary box gets one outline drawable when its value is empty and another
                // when it is filled.
                if (this.currentBankEntity.bankName.isEmpty()) {
                    binding.avtCpBcaLyInputBank.setBackgroundResource(R.drawable.avtcb_shp_storke_dfe4e9_rt_r4)
                } else {
                    binding.avtCpBcaLyInputBank.setBackgroundResource(R.drawable.avtcb_shp_storke_000000_rt_r4)
                }
                if (this.currentBankEntity.accountNumber.isEmpty()) {
                    binding.avtCpBcaLyInputAccount.setBackgroundResource(R.drawable.avtcb_shp_storke_dfe4e9_rt_r4)
                } else {
                    binding.avtCpBcaLyInputAccount.setBackgroundResource(R.drawable.avtcb_shp_storke_000000_rt_r4)
                }
                this.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }

    // Popup Dialog
    private fun showLackOfCashPopup() {
        // The shortfall shown to the user, for example cash 5000 minus balance 3000 gives 2000.
        // The won, cash and gap values are formatted with toLocale, then passed through
        // inAppPointName and parsed as HTML.
        val gapPrice = this.currentBankEntity.cash - AppDataStore.Cash.balance
        val message: Spanned = getString(R.string.zenrovel_string_banking_product_lack_of_cash_description)
            .format(
                this.currentBankEntity.won.toLocale,
                this.currentBankEntity.cash.toLocale,
                gapPrice.toLocale
            ).inAppPointName.toHtml

        val dialog = TransferPopupDialog(
            activity = this,
            message = message,
            cancelText = getString(R.string.zenrovel_string_button_close),
            confirmText = getString(R.string.zenrovel_string_button_move_offerwall),
            popupAction = object : TransferPopupDialog.IPopupAction {
                override fun onAction() {
                    // Sets RESULT_OK before opening the dashboard on its offerwall tab with close
                    // set to true.
                    setResult(Activity.RESULT_OK)
                    AvtDashBoardMainActivity.start(
                        activity = this@BankingConfirmActivity,
                        parcel = MainParcel(BottomTabMenuType.OFFERWALL),
                        close = true
                    )
                }

                override fun onCancel() = Unit
            }
        )
        // Close and outside taps only dismiss the popup, since onCancel does nothing.
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Final confirmation before money moves. The popup uses the server-checked holder name, the
     * won amount and the account number. The bank image is shown, or the bank name when there is
     * no image.
     */
    private fun showTransferPopup() {
        // An entity failing isValid after the real-name lookup ends the screen behind an error
        // dialog instead of offering the transfer.
        if (!this.currentBankEntity.isValid) {
            MessageDialogHelper.confirm(
                activity = this,
                message = R.string.zenrovel_string_message_error_common,
                onConfirm = { this.finish() }
            ).show()
            return
        }
        val message = getString(R.string.zenrovel_string_banking_transfer_message).format(
            this.currentBankEntity.accountName,
            this.currentBankEntity.won
        )
        val accountNumber = getString(R.string.zenrovel_string_banking_transfer_description)
            .format(this.currentBankEntity.accountNumber)

        val dialog = TransferPopupDialog(
            activity = this,
            message = message.toHtml,
            description = accountNumber,
            imageUrl = this.currentBankEntity.imageUrl,
            imageEmptyForText = this.currentBankEntity.bankName,
            popupAction = object : TransferPopupDialog.IPopupAction {
                // Confirming sends the transfer.
                override fun onAction() = requestTransfer()
                override fun onCancel() = Unit
            }
        )
        dialog.show()
    }

    /**
     * Saves the just-used bank and account to preferences so the next visit lists it among recent
     * accounts.
     */
    private fun updateRecentlyAccount() {
        val entity = BankingRecentlyEntity(
            bankCode = this.currentBankEntity.bankCode,
            bankName = this.currentBankEntity.bankName,
            bankIcon = this.currentBankEntity.bankIcon,
            imageUrl = this.currentBankEntity.imageUrl,
            bankAccountName = this.currentBankEntity.accountName,
            bankAccountNumber = this.currentBankEntity.accountNumber,
        )
        PrefRepository.BankTransfer.addRecentlyAccount(entity)
    }

    // Banking List Adapter
    inner class BankListAdapter(private val bankList: List<BankItemEntity>) : RecyclerView.Adapter<BankListAdapter.ItemViewHolder>() {

        /**
         * Each row shows the bank logo when imageUrl is non-empty and the bank name otherwise. The
         * outline drawable shows the selection. Selection lives in the entities' isSelected flags,
         * which the adapter changes in place.
         */
        inner class ItemViewHolder(private val binding: AvtcbLyListRowBankingBankBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bindView(position: Int, entity: BankItemEntity) {
                // The click handler captures the position of this bind. bindBankItemClick uses it
                // to pick which row becomes selected.
                this.itemView.setOnClickListener { bindBankItemClick(this@BankListAdapter, position, this@BankingConfirmActivity, entity, it) }
                if (0 < entity.imageUrl.length) {
                    binding.avtCpLrbbTvName.visibility = View.GONE
                    binding.avtCpLrbbIvLogo.visibility = View.VISIBLE
                    glider.load(entity.imageUrl).into(binding.avtCpLrbbIvLogo)
                } else {
                    binding.avtCpLrbbTvName.visibility = View.VISIBLE
                    binding.avtCpLrbbIvLogo.visibility = View.GONE
                    binding.avtCpLrbbTvName.text = entity.name
                }
                binding.avtCpLrbbViewIsSelect.setBackgroundResource(if (entity.isSelected) R.drawable.avtcb_shp_ol_rect_0091ea else R.drawable.avtcb_shp_ol_rect_dfe4e9)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(AvtcbLyListRowBankingBankBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(position, bankList[position])
        }

        override fun getItemCount(): Int = bankList.size

        /**
         * Marks the bank with a matching code as selected without clearing other rows. It is
         * called after deselect has cleared the grid when a recent account is chosen.
         */
        fun selectItem(bankCode: String) {
            val find = bankList.find { it.bankCode == bankCode }
            find?.isSelected = true
            this.notifyItemChanged(this.bankList.indexOf(find))
        }

        /**
         * Clears every selected bank and refreshes only the rows that changed.
         */
        fun deselect() {
            for (position in 0 until itemCount) {
                if (this.bankList[position].isSelected) {
                    this.bankList[position].isSelected = false
                    this.notifyItemChanged(position)
                }
            }
        }

        /**
         * Keeps a single selected bank by clearing any selected row and marking the tapped one. It
         * then copies the bank into the entity, clears recent-account selection and mode, and
         * closes the sheet, which redraws the summary.
         */
        private fun bindBankItemClick(adapter: BankListAdapter, position: Int, activity: BankingConfirmActivity, entity: BankItemEntity, it: View) {
            for (index in adapter.bankList.indices) {
                if (adapter.bankList[index].isSelected) {
                    adapter.bankList[index].isSelected = false
                    adapter.notifyItemChanged(index)
                }
                if (index == position) {
                    adapter.bankList[index].isSelected = true
                    adapter.notifyItemChanged(index)
                }
            }


            activity.currentBankEntity.bankCode = entity.bankCode
            activity.currentBankEntity.bankName = entity.name
            activity.currentBankEntity.bankIcon = entity.iconUrl
            activity.currentBankEntity.imageUrl = entity.imageUrl

            // Picking a bank by hand drops any recent account. setSelectRecentlyAccount(false)
            // then clears the account number only if recent mode was on.
            activity.recentlyListAdapter?.deselect()

            activity.setSelectRecentlyAccount(false)
            activity.setState(State.HIDDEN)
        }
    }

    // Recently Account Adapter
    inner class RecentlyListAdapter(private val recentlyList: ArrayList<BankingRecentlyEntity>) : RecyclerView.Adapter<RecentlyListAdapter.ItemViewHolder>() {

        /**
         * Each row shows the holder name and "bank number". The text colour and radio icon change
         * when the row is selected.
         */
        inner class ItemViewHolder(private val binding: AvtcbLyListRowBankingRecentlyAccountBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bindView(position: Int, entity: BankingRecentlyEntity) {
                itemView.setOnClickListener {
                    bindRecentlyItemClick(adapter = this@RecentlyListAdapter, position, activity = this@BankingConfirmActivity, entity = entity, it = it)
                }
                binding.avtCpLrbraTvName.text = entity.bankAccountName
                binding.avtCpLrbraTvNumber.text = "${entity.bankName} ${entity.bankAccountNumber}"
                if (entity.isSelected) {
                    binding.avtCpLrbraTvName.setTextColor(Color.parseColor("#0091EA"))
                    binding.avtCpLrbraTvNumber.setTextColor(Color.parseColor("#0091EA"))
                    binding.avtCpLrbraIvIcon.setBackgroundResource(R.drawable.avtcb_ic_banking_radio_on_icon)
                } else {
                    binding.avtCpLrbraTvName.setTextColor(Color.parseColor("#212121"))
                    binding.avtCpLrbraTvNumber.setTextColor(Color.parseColor("#212121"))
                    binding.avtCpLrbraIvIcon.setBackgroundResource(R.drawable.avtcb_ic_banking_radio_off_icon)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(AvtcbLyListRowBankingRecentlyAccountBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(position, recentlyList[position])
        }

        override fun getItemCount(): Int = recentlyList.size

        /**
         * The row most recently tapped. deselect does not reset it, so it can still hold an entity
         * whose isSelected is false.
         */
        var selectItem: BankingRecentlyEntity? = null

        /**
         * Clears every selected recent row and refreshes only those rows.
         */
        fun deselect() {
            for (position in 0 until itemCount) {
                if (this.recentlyList[position].isSelected) {
                    this.recentlyList[position].isSelected = false
                    this.notifyItemChanged(position)
                }
            }
        }

        /**
         * Keeps one selected row and records it in selectItem. It copies every bank and account
         * field, including the holder name, into the entity. It then clears the bank grid, turns
         * on recent mode and closes the sheet, which fills the summary fields.
         */
        private fun bindRecentlyItemClick(adapter: RecentlyListAdapter, position: Int, activity: BankingConfirmActivity, entity: BankingRecentlyEntity, it: View) {
            for (index in 0 until adapter.itemCount) {
                if (adapter.recentlyList[index].isSelected) {
                    adapter.recentlyList[index].isSelected = false
                    adapter.notifyItemChanged(index)
                }
                if (index == position) {
                    adapter.recentlyList[index].isSelected = true
                    adapter.selectItem = adapter.recentlyList[index]
                    adapter.notifyItemChanged(index)
                }
            }
            activity.currentBankEntity.bankCode = entity.bankCode
            activity.currentBankEntity.bankName = entity.bankName
            activity.currentBankEntity.bankIcon = entity.bankIcon
            activity.currentBankEntity.accountName = entity.bankAccountName
            activity.currentBankEntity.accountNumber = entity.bankAccountNumber
            activity.currentBankEntity.imageUrl = entity.imageUrl

            // The grid is cleared because the bank now comes from the recent entry.
            // onAccountInputConfirm reselects it there if the number is later edited.
            activity.bankListAdapter?.deselect()
            activity.setSelectRecentlyAccount(true)
            activity.setState(State.HIDDEN)
        }
    }
}
