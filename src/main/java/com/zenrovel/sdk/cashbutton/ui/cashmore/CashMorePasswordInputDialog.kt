/*
 * A full-screen six-digit PIN keypad dialog that sends the entered digits, hashed, to the server
 * for the given auth code. Every tap goes through onClick into updatePasswordField, which keeps
 * currentPos and password in step and colors the indicator dots. Once six digits are in, it shows
 * a loading dialog and calls comparePassword. A match passes the response to the caller's callback
 * and closes the dialog, a wrong password shows a popup that either clears for a retry or closes
 * at the attempt limit, and a request failure clears the input and shows a toast.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserPasswordCompare
import com.zenrovel.sdk.cashbutton.core.extension.toSHA512
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.WrongPasswordPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmPasswordInputDialogBinding
import kotlin.math.max

internal class CashMorePasswordInputDialog(
    val activity: Activity,
    private val authCode: String,
    val callback: Function1<ResUserPasswordCompare, Unit>
) : BaseCustomDialog<AvtCmPasswordInputDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup), View.OnClickListener {

    /**
     * Number of digits entered so far; it drives how many dots are filled and must stay equal to
     * password.length.
     */
    private var currentPos: Int = 0
    private var password: String = ""
    private val loadingDialog: LoadingDialog = LoadingDialog(activity = activity)

    init {
        window?.run {
            // Copies the current window attributes first so only width and height change, making
            // the dialog fill the screen.
            attributes = WindowManager.LayoutParams().apply {
                copyFrom(attributes)
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }
        // Back press or an outside tap closes the dialog without calling callback, which only runs
        // on a successful compare.
        this@CashMorePasswordInputDialog.setCancelable(true)
        binding.avtCmPidTvNum0.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvNum1.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvNum2.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvNum3.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvNum4.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvNum5.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvNum6.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvNum7.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvNum8.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvNum9.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvClear.setOnClickListener(this@CashMorePasswordInputDialog)
        binding.avtCmPidTvDelete.setOnClickListener(this@CashMorePasswordInputDialog)
    }

    internal fun updatePasswordField(type: KeypadType) {
        if (type == KeypadType.CLEAR) {
            currentPos = 0
            password = ""
        }
        if (type == KeypadType.DELETE) {
            currentPos = max(0, currentPos - 1)
            // Drops the last character: for "123", lastIndex is 2, so range 2 until 3 is removed,
            // giving "12". On an empty password lastIndex is -1, max clamps it to 0, and
            // removeRange(0, 0) leaves it empty.
            password = password.removeRange(max(0, password.lastIndex), password.length)
        }
        if (type.isNumber) {
            currentPos += 1
            password = "$password${type.value}"
        }
        binding.avtCmPidLyPassword.run {
            (0 until this.childCount).forEach { index ->
                val viewChild = this.getChildAt(index)
                // Children below currentPos get the filled style; with currentPos 3, children 0, 1
                // and 2 are filled and the rest are shown empty.
                if (index < currentPos) {
                    viewChild.setBackgroundResource(R.drawable.avt_cm_shp_circle_0091ea)
                } else {
                    viewChild.setBackgroundResource(R.drawable.avt_cm_shp_circle_99a6b6)
                }
            }
        }
        // Compare once six digits have been entered
        if (currentPos > 5) {
            // Each path in comparePassword's callback dismisses this loading dialog before acting
            // on the result.
            loadingDialog.show()
            comparePassword(password, authCode)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avtCmPidTvNum0 -> updatePasswordField(KeypadType.ZERO)
            R.id.avtCmPidTvNum1 -> updatePasswordField(KeypadType.ONE)
            R.id.avtCmPidTvNum2 -> updatePasswordField(KeypadType.TWO)
            R.id.avtCmPidTvNum3 -> updatePasswordField(KeypadType.TREE)
            R.id.avtCmPidTvNum4 -> updatePasswordField(KeypadType.FOUR)
            R.id.avtCmPidTvNum5 -> updatePasswordField(KeypadType.FIVE)
            R.id.avtCmPidTvNum6 -> updatePasswordField(KeypadType.SIX)
            R.id.avtCmPidTvNum7 -> updatePasswordField(KeypadType.SEVEN)
            R.id.avtCmPidTvNum8 -> updatePasswordField(KeypadType.EIGHT)
            R.id.avtCmPidTvNum9 -> updatePasswordField(KeypadType.NINE)
            R.id.avtCmPidTvClear -> updatePasswordField(KeypadType.CLEAR)
            R.id.avtCmPidTvDelete -> updatePasswordField(KeypadType.DELETE)
        }
    }

    private fun comparePassword(password: String, authCode: String) {
        // The password is sent as the toSHA512 hash of the digit string, never as the raw digits.
        ApiAccount.putPasswordCompareV2(authCode = authCode, password = password.toSHA512, callback = object : IEnvelopeCallback<ResUserPasswordCompare> {
            override fun onSuccess(success: ResUserPasswordCompare) {
                loadingDialog.dismiss()
                if (success.success) {
                    callback.invoke(success)
                    dismiss()
                } else {
                    // The limit counts as reached when compareCount is at least maxCompareCount.
                    // For example, 5 of 5 makes the popup action close this dialog, while 3 of 5
                    // clears the input for another try.
                    val isDismiss: Boolean = success.compareCount >= success.maxCompareCount
                    WrongPasswordPopupDialog(
                        activity = this@CashMorePasswordInputDialog.activity,
                        failCount = success.compareCount,
                        maxCount = success.maxCompareCount,
                        isMaxCount = isDismiss,
                        popupAction = object : WrongPasswordPopupDialog.IPopupAction {
                            override fun onAction() {
                                if (isDismiss) {
                                    dismiss()
                                } else {
                                    // CLEAR resets currentPos and password and repaints every dot
                                    // as empty, ready for a fresh six digits.
                                    updatePasswordField(KeypadType.CLEAR)
                                }
                            }
                        }
                    ).show()
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                updatePasswordField(KeypadType.CLEAR)
                // The toast uses the activity's base context rather than the activity itself.
                failure.showToast(activity.baseContext)
            }
        })
    }

    /**
     * value is the digit appended to password for number keys. CLEAR and DELETE carry negative
     * values that are never appended, because isNumber excludes them.
     */
    internal enum class KeypadType(val value: Int) {
        ZERO(0),
        ONE(1),
        TWO(2),
        TREE(3),
        FOUR(4),
        FIVE(5),
        SIX(6),
        SEVEN(7),
        EIGHT(8),
        NINE(9),
        CLEAR(-1),
        DELETE(-2);

        /**
         * This is true for the ten digit keys and false only for CLEAR and DELETE.
         */
        val isNumber: Boolean get() = !(this == CLEAR || this == DELETE)
    }

    companion object {
        const val NAME = "CashMorePasswordInputDialog"
    }
}
