/*
 * Runs the terms-agreement step of account registration. An "all" checkbox and two individual
 * checkboxes, for service and privacy, are kept in sync, and the next button is enabled only while
 * both individual terms are checked. The text links open the terms viewer with a TermsParcel for
 * the chosen term, and the next button calls moveJoinNickname(true) on the hosting
 * AccountRegisterActivity. The host activity and loading dialog are set in onCreate, so every
 * click handler relies on onCreate having run first.
 */
package com.zenrovel.sdk.cashbutton.ui.common.account.register.join

import android.os.Bundle
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAccountJoinTermsFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.terms.CommonTermsViewActivity

internal class JoinTermsFragment : AppBaseFragment<AvtcbLyAccountJoinTermsFragmentBinding>(), View.OnClickListener {

    companion object {
        const val CODE = "00000"
        const val NAME = "JoinTermsFragment"

        fun createInstance(): JoinTermsFragment = JoinTermsFragment()
    }

    /**
     * Set in onCreate by casting the host activity, and the cast throws if the fragment is
     * attached to any other activity.
     */
    private lateinit var parentActivity: AccountRegisterActivity
    private lateinit var loadingDialog: LoadingDialog

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_ajtf_tv_term_agree_service -> {
                CommonTermsViewActivity.start(parentActivity, TermsParcel("service"))
            }

            R.id.avt_cp_ajtf_tv_term_agree_privacy -> {
                CommonTermsViewActivity.start(parentActivity, TermsParcel("privacy", true))
            }

            R.id.avt_cp_ajtf_button_next -> {
                parentActivity.moveJoinNickname(true)
            }
        }
    }

    override fun onCompleteViewBinding() {
        // Check changes
        binding.avtCpAjtfCbTermsCheckAll.setOnClickListener { checkAllChanged(this, it) }
        binding.avtCpAjtfCbTermsAgreeService.setOnClickListener { checkServiceChanged(this, it) }
        binding.avtCpAjtfCbTermsAgreePrivacy.setOnClickListener { checkPrivacyChanged(this, it) }

        // Button Click
        binding.avtCpAjtfTvTermAgreeService.setOnClickListener(this)
        binding.avtCpAjtfTvTermAgreePrivacy.setOnClickListener(this)
        binding.avtCpAjtfButtonNext.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        parentActivity = activity as AccountRegisterActivity
        loadingDialog = LoadingDialog(parentActivity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissal failures are logged instead of propagated, so teardown continues regardless of
        // the dialog's state.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onDestroy -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> dismiss -> error -> ${e.message}" }
        }
    }

    override fun onStop() {
        super.onStop()
        // The dialog is dismissed here as well as in onDestroy, so it does not stay on screen
        // while the fragment is stopped.
        try {
            loadingDialog.dismiss()
            LogTracer.i { "$NAME -> LifeCycle -> onStop -> loadingDialog:dismiss" }
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onStop -> dismiss -> error -> ${e.message}" }
        }
    }

    /**
     * Copies the all box's new state to both individual boxes, so unchecking it also clears both
     * terms and disables next.
     */
    private fun checkAllChanged(fragment: JoinTermsFragment, view: View) {
        val checked = fragment.binding.avtCpAjtfCbTermsCheckAll.isChecked
        fragment.binding.avtCpAjtfCbTermsAgreeService.isChecked = checked
        fragment.binding.avtCpAjtfCbTermsAgreePrivacy.isChecked = checked
        fragment.binding.avtCpAjtfButtonNext.isEnabled = checked
    }

    private fun checkServiceChanged(fragment: JoinTermsFragment, view: View) {
        // Service checked and privacy unchecked gives false, so the all box is cleared and next is
        // disabled.
        val checked = fragment.binding.avtCpAjtfCbTermsAgreeService.isChecked && fragment.binding.avtCpAjtfCbTermsAgreePrivacy.isChecked
        fragment.binding.avtCpAjtfCbTermsCheckAll.isChecked = checked
        fragment.binding.avtCpAjtfButtonNext.isEnabled = checked
    }

    private fun checkPrivacyChanged(fragment: JoinTermsFragment, view: View) {
        // Same rule as the service handler, so either box can complete the pair.
        val checked = fragment.binding.avtCpAjtfCbTermsAgreeService.isChecked && fragment.binding.avtCpAjtfCbTermsAgreePrivacy.isChecked
        fragment.binding.avtCpAjtfCbTermsCheckAll.isChecked = checked
        fragment.binding.avtCpAjtfButtonNext.isEnabled = checked
    }

}
