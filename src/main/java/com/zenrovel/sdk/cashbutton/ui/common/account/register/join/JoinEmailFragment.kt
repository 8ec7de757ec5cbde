/*
 * Collects the email step of account registration inside AccountRegisterActivity. Every text
 * change re-validates the trimmed input with getVerifyEmail. A valid email enables the next button
 * and turns the underline dark, and an invalid one disables the button and turns it red. The
 * keyboard's done action only forwards to that button, so both paths end in onClick, which hands
 * the field text to the activity and advances to the completion step. A loading dialog is built in
 * onCreate and dismissed in both onStop and onDestroy.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.View.OnClickListener
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyEmail
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinEmailFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class JoinEmailFragment : AppBaseFragment<AvtcbLyAccountJoinEmailFragmentBinding>(), TextWatcher, OnEditorActionListener, OnClickListener {

    companion object {
        const val NAME = "JoinEmailFragment"
        const val CODE = "00000"

        fun createInstance() = JoinEmailFragment()
    }

    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException if the fragment is attached to any other activity, and every
        // later call to the activity relies on this cast.
        parentActivity = activity as AccountRegisterActivity
        // Created here so the lateinit field is already set when onStop or onDestroy dismiss it.
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismiss failures are caught and logged so teardown continues.
        try {
            loadingDialog.dismiss()
            LogTracer.i {
                "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss"
            }
        } catch (e: Exception) {
            LogTracer.e {
                "$NAME -> onDestroy -> dismiss -> error -> ${e.message}"
            }
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            loadingDialog.dismiss()
            LogTracer.i {
                "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss"
            }
        } catch (e: Exception) {
            LogTracer.e {
                "$NAME -> onStop -> dismiss -> error -> ${e.message}"
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.avt_cp_ajef_button_next) {
            // Sends the raw field text, because the trimming in onTextChanged applies only to
            // validation.
            val email = binding.avtCpAjefEtEmail.text.toString()
            parentActivity.updateEmail(email)
            parentActivity.moveJoinComplete()
        }
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Pressing done on an invalid email does nothing, because only onTextChanged enables
            // the button.
            if (binding.avtCpAjefButtonNext.isEnabled) {
                binding.avtCpAjefButtonNext.performClick()
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false
    }


    override fun onCompleteViewBinding() {
        binding.run {
            avtCpAjefButtonNext.apply {
                // Starts disabled while the field is empty, until a text change validates it.
                isEnabled = false
                setOnClickListener(this@JoinEmailFragment)
            }
            avtCpAjefEtEmail.apply {
                setOnEditorActionListener(this@JoinEmailFragment)
                addTextChangedListener(this@JoinEmailFragment)
            }
            avtCpAjefIvActionBack.setOnClickListener {
                parentActivity.moveJoinAge(false)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val validate = s.toString()

        // Validate Email Address
        if (validate.trim { it <= ' ' }.getVerifyEmail()) {
            binding.avtCpAjefButtonNext.isEnabled = true
            binding.avtCpAjefLineVerify.setBackgroundColor(Color.parseColor("#212121"))
        } else {
            binding.avtCpAjefButtonNext.isEnabled = false
            binding.avtCpAjefLineVerify.setBackgroundColor(Color.parseColor("#FF213D"))
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
