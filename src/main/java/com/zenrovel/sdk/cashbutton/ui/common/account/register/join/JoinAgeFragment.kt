/*
 * Collects a four-digit birth year as one step of the account registration flow hosted by
 * AccountRegisterActivity. As the user types, onTextChanged stores the year and calls setEnabled,
 * which switches the Next button and recolours the underline and range text together. The end year
 * of the allowed range also needs the condition checkbox ticked. Next, or Done on the keyboard
 * while Next is enabled, runs moveToNext, which checks the range again before handing the year to
 * the activity and moving to the email step; the back arrow returns to the gender step.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinAgeFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

class JoinAgeFragment : AppBaseFragment<AvtcbLyAccountJoinAgeFragmentBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener {
    companion object {
        const val NAME = "JoinAgeFragment"
        const val CODE = "00000"

        fun createInstance() = JoinAgeFragment()
    }

    /**
     * Set in onCreate by casting the host activity, so hosting this fragment in any other activity
     * throws ClassCastException; every navigation call goes through it.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Holds the last four-character numeric entry. An unparsable entry leaves the previous value,
     * because toInt throws before the assignment.
     */
    private var birthYear = ""
    /**
     * Built once from both ends of the age range. It is shown under the field and reused as the
     * out-of-range dialog message.
     */
    private var messageRangeDescription = ""

    fun isEnabled(): Boolean = this.enabled

    override fun onCompleteViewBinding() {

        val (rangeStartYear, rangeEndYear) = AppConstants.Account.ageRange
        messageRangeDescription = getString(R.string.zenrovel_string_birth_year_limit).format(
            rangeStartYear.toString(),
            rangeEndYear.toString()
        )

        binding.avtCpAjafTvAge.text = getInAppPointName(getString(R.string.zenrovel_string_enter_age))
        binding.avtCpAjafTvAgeRange.text = messageRangeDescription

        binding.avtCpAjafEtAge.setOnEditorActionListener(this)
        binding.avtCpAjafEtAge.addTextChangedListener(this)

        // Next starts off, like the empty field's state in onTextChanged, until a year is entered.
        binding.avtCpAjafButtonNext.isEnabled = false
        binding.avtCpAjafButtonNext.setOnClickListener {
            moveToNext()
        }
        binding.avtCpAjafIvActionBack.setOnClickListener {
            this.parentActivity.moveJoinGender(isForward = false)
        }
        // Ticking or unticking the box switches Next directly, whatever year is in the field.
        binding.avtCpAjafCbAgeCondition.setOnCheckedChangeListener { _, isChecked ->
            setEnabled(isChecked)
        }
    }

    private fun moveToNext() {
        // The range is checked again here. When the dialog is confirmed, its action clears the
        // field, which re-enters onTextChanged with empty text and so hides the checkbox and
        // disables Next.
        if (this.birthYear.toInt() < AppConstants.Account.ageRange.first || AppConstants.Account.ageRange.second < this.birthYear.toInt()) {
            MessageDialogHelper.confirm(this.parentActivity, this.messageRangeDescription) {
                binding.avtCpAjafEtAge.setText("")
                binding.avtCpAjafEtAge.requestFocus()
            }.show()
            return
        }
        this.parentActivity.updateBirthYear(birthYear = this.birthYear)
        this.parentActivity.moveJoinEmail(isForward = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parentActivity = (activity as AccountRegisterActivity)
        this.loadingDialog = LoadingDialog(activity = this.parentActivity)
    }

    /**
     * Mirrors the last value passed to setEnabled and is read through isEnabled.
     */
    private var enabled = false
    fun setEnabled(value: Boolean) {
        if (value) {
            binding.avtCpAjafButtonNext.isEnabled = true
            binding.avtCpAjafLineVerify.setBackgroundColor(Color.parseColor("#212121"))
            binding.avtCpAjafTvAgeRange.setTextColor(Color.parseColor("#757575"))
        } else {
            binding.avtCpAjafButtonNext.isEnabled = false
            binding.avtCpAjafLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
            binding.avtCpAjafTvAgeRange.setTextColor(Color.parseColor("#FF213D"))
        }
        this.enabled = value
    }

    /*
     * TextWatcher
     */
    override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // EMPTY
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // Trimming drops spaces and control characters at both ends, so " 1990 " counts as the
        // four characters 1990.
        val value = text.toString().trim { it <= ' ' }
        if (value.length == 4) {
            try {
                val checkYear = value.toInt()
                val (rangeStartYear, rangeEndYear) = AppConstants.Account.ageRange
                // Every four-digit year is kept, so Next submits the year shown. An out-of-range
                // year leaves the buttons as they are, and moveToNext shows the range instead.
                this.birthYear = value
                if (checkYear in rangeStartYear..rangeEndYear) {
                    // The end year of the range does not enable Next directly. Next follows the
                    // checkbox, and its listener calls setEnabled when the user ticks it.
                    if (checkYear == rangeEndYear) {
                        binding.avtCpAjafCbAgeCondition.visibility = View.VISIBLE
                        setEnabled(binding.avtCpAjafCbAgeCondition.isChecked)
                    } else {
                        setEnabled(true)
                    }
                }
            } catch (e: Exception) {
                // A four-character entry that is not a number, such as "19a0", is cleared. The
                // clear re-enters onTextChanged with empty text and takes the else branch,
                // disabling Next.
                binding.avtCpAjafEtAge.setText("")
                binding.avtCpAjafEtAge.requestFocus()
                binding.avtCpAjafTvAgeRange.setTextColor(Color.parseColor("#FF213D"))
            }
        } else {
            // Any length other than four unticks and hides the checkbox. Deleting one digit of the
            // end year therefore means ticking the box again after retyping it.
            binding.avtCpAjafCbAgeCondition.isChecked = false
            binding.avtCpAjafCbAgeCondition.visibility = View.GONE
            setEnabled(false)
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // EMPTY
    }

    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && binding.avtCpAjafButtonNext.isEnabled) {
            binding.avtCpAjafButtonNext.performClick()
        }
        // Returning false leaves the action unconsumed, so the editor's own handling of Done still
        // runs after the click.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // The dialog is dismissed in both onStop and onDestroy. A failure is only logged, so
            // the lifecycle callback still completes.
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            this.loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }
}
