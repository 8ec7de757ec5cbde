/*
 * Lets the user edit a stored birth year and send it to the account API. The edit field is
 * prefilled from PrefRepository.Account.birthYear, and every text change re-validates it. Only a
 * four-character number inside AppConstants.Account.ageRange enables the next button and switches
 * the underline and range hint to neutral colors; anything else turns them red. Tapping the
 * button, or the keyboard's done action while the button is enabled, calls requestAccountUpdate.
 * That method shows the loading dialog, submits the field text and, on success, writes the same
 * value back to preferences before closing the screen.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Intent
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
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileAgeActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

class ProfileAgeActivity : AppBaseActivity<AvtcbLyProfileAgeActivityBinding>(),
    TextWatcher,
    TextView.OnEditorActionListener,
    View.OnClickListener {

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE
    /**
     * Set only in onTextChanged when the text passes the range check; later invalid input leaves
     * it unchanged.
     */
    private var birthYear: String = ""
    private var messageRangeDescription: String = ""

    /**
     * Reads the field again at call time rather than using birthYear, so the request carries
     * whatever text is on screen when the button fires. The loading dialog is dismissed on both
     * outcomes.
     */
    private fun requestAccountUpdate() {
        this.loadingDialog.show()
        val userBirthYear = binding.avtCpPaaEtAge.text.toString()
        ApiAccount.putMe(
            reqEntity = ReqUser(birthYear = userBirthYear),
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    // The error dialog's closing action returns focus to the field so the user can
                    // correct the year and submit again.
                    failure.showDialog(this@ProfileAgeActivity) {
                        binding.avtCpPaaEtAge.requestFocus()
                    }
                }

                override fun onSuccess(success: ResVoid) {
                    loadingDialog.dismiss()
                    // The preference changes only after the server accepts the update, so a failed
                    // request keeps the previously saved year, which onCreate prefills next time.
                    PrefRepository.Account.birthYear = userBirthYear
                    this@ProfileAgeActivity.showToast("\ub098\uc774\uac00 \ubcc0\uacbd\ub418\uc5c8\uc2b5\ub2c8\ub2e4.")
                    this@ProfileAgeActivity.finish()
                }
            }
        )
    }

    override fun onClick(view: View?) {
        // Only the next button is handled; a null view or any other id falls into the empty else
        // branch.
        when (view?.id) {
            R.id.avt_cp_paa_button_next -> {
                requestAccountUpdate()
            }
            else -> {
                // no action
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpPaaHeader.actionBack {
            this@ProfileAgeActivity.finish()
        }
        // Fills the two placeholders of the limit string with the lower and upper bounds of
        // ageRange as text, so for a range of 1950 to 2005 the hint shows both of those numbers.
        messageRangeDescription = String.format(
            getString(R.string.zenrovel_string_birth_year_limit),
            AppConstants.Account.ageRange.first.toString(),
            AppConstants.Account.ageRange.second.toString()
        )
        binding.avtCpPaaTvAgeRange.text = messageRangeDescription

        // The prefill runs before the text watcher is registered, so it does not trigger
        // onTextChanged. The button and colors keep their layout state until the first edit.
        binding.avtCpPaaEtAge.setText(PrefRepository.Account.birthYear)
        binding.avtCpPaaButtonNext.setOnClickListener(this)
        binding.avtCpPaaEtAge.setOnEditorActionListener(this)
        binding.avtCpPaaEtAge.addTextChangedListener(this)
    }

    /**
     * Returning false leaves the action unconsumed, so the keyboard's own done handling still runs
     * after the optional click.
     */
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if( binding.avtCpPaaButtonNext.isEnabled ){
                    binding.avtCpPaaButtonNext.performClick()
                }
            }
        }
        return false
    }

    override fun afterTextChanged(edit: Editable?) {
        // no action
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        // no action
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        var enableButton = false
        // Trimming drops spaces and control characters at both ends, so " 1990 " counts as four
        // characters.
        val content = sequence.toString().trim { it <= ' ' }
        // Any other length skips parsing and falls through to the disabled state, for example
        // "199" while the user is still typing.
        if (content.length == 4) {
            try {
                val year = content.toInt()
                val minYear = AppConstants.Account.ageRange.first
                val maxYear = AppConstants.Account.ageRange.second
                // Both bounds are inclusive: with a range of 1950 to 2005, 1950 and 2005 enable
                // the button but 2006 does not.
                if (minYear <= year && year <= maxYear) {
                    enableButton = true
                    birthYear = content
                }
            } catch (ex: Exception) {
                binding.avtCpPaaEtAge.setText("")
                binding.avtCpPaaEtAge.requestFocus()
                binding.avtCpPaaTvAgeRange.setTextColor(Color.parseColor("#FF213D"))
            }
        }

        // Runs on every change, so the button, underline and hint color follow the latest text.
        if (enableButton) {
            binding.avtCpPaaButtonNext.isEnabled = true
            binding.avtCpPaaLineVerify.setBackgroundColor(Color.parseColor("#212121"))
            binding.avtCpPaaTvAgeRange.setTextColor(Color.parseColor("#757575"))
        } else {
            binding.avtCpPaaButtonNext.isEnabled = false
            binding.avtCpPaaLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
            binding.avtCpPaaTvAgeRange.setTextColor(Color.parseColor("#FF213D"))
        }
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "ProfileAgeActivity"
        /**
         * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance in the task forward and removes the
         * activities above it, instead of stacking a second copy.
         */
        fun start(activity: Activity) {
            activity.start(
                intent = Intent(activity, ProfileAgeActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                transition = ActivityTransitionType.NONE.value, finish = false
            )
        }
    }
}
