/*
 * On create it reads the ad's parcel and fills in the title and the stored nickname. It also asks
 * the server for the agreement text shown by the checkbox. submit checks the fields in order and
 * shows a loading dialog while posting. On success it waits for the user to confirm the completion
 * dialog before it sets the result and finishes. A failed post dismisses the loading dialog and
 * shows the failure's own dialog, leaving the form as typed.
 */
package com.zenrovel.sdk.cashbutton.ui.common.contact

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.support.ReqContactReward
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResContactRewardInfo
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiSupport
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyContactInquiryActivityBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

/**
 * The missing-reward inquiry form about one ad (opened from the offerwall detail). The form needs a
 * name, a full phone number, the content and the agreement; the first missing one is named in a
 * dialog and nothing is sent. A sent inquiry returns RESULT_OK, so the detail screen reloads.
 */
class ContactInquiryActivity : AppBaseActivity<AvtcbLyContactInquiryActivityBinding>() {
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Set only in onCreate. The submit listener is attached after it is set, so submit never runs
     * without it.
     */
    private lateinit var parcel: RewardInquiryParcel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpCiaHeader.actionBack { finish() }
        val objectData = extraParcel<RewardInquiryParcel>(EXTRA_PARCEL)
        // Without the parcel there is no ad to ask about, so the screen closes at once.
        if (objectData == null) {
            finish()
            return
        }
        parcel = objectData
        binding.avtCpCiaHeaderTitle.text = parcel.title
        // The name field starts with the account nickname, which the user may change before
        // sending.
        binding.avtCpCiaEtName.setText(PrefRepository.Account.nickname)
        binding.avtCpCiaButtonInquiry.setOnClickListener { submit() }
        ApiSupport.getContactRewardInfo(parcel.advertiseID, object : IEnvelopeCallback<ResContactRewardInfo> {
            // A failed fetch leaves the agreement text as laid out; the form still works.
            override fun onFailure(failure: EnvelopeFailure) {}

            override fun onSuccess(success: ResContactRewardInfo) {
                binding.avtCpCiaTvTermAgree.text = success.contactRequireMsg
            }
        })
    }

    private fun submit() {
        val name = binding.avtCpCiaEtName.text.toString().trim()
        val phone = listOf(binding.avtCpCiaEtPhoneNumFront, binding.avtCpCiaEtPhoneNumMiddle, binding.avtCpCiaEtPhoneNumBack)
            .map { it.text.toString().trim() }
        val content = binding.avtCpCiaEtContent.text.toString().trim()
        // Only the first missing item is reported, in this order: name, phone, content, then
        // agreement.
        val missing = when {
            name.isEmpty() -> R.string.zenrovel_string_contact_inquiry_empty_name
            // All three phone parts must be non-empty. A filled front with a blank middle still
            // names the phone.
            phone.any { it.isEmpty() } -> R.string.zenrovel_string_contact_inquiry_empty_phone
            content.isEmpty() -> R.string.zenrovel_string_contact_inquiry_empty_content
            !binding.avtCpCiaCbAgreeService.isChecked -> R.string.zenrovel_string_contact_inquiry_agree
            else -> null
        }
        if (missing != null) {
            MessageDialogHelper.confirm(this, missing).show()
            return
        }
        loadingDialog.show()
        // The phone parts are joined with hyphens, so "12", "345" and "678" become "12-345-678".
        val request = ReqContactReward(
            deviceADID = PrefRepository.Account.adid,
            advertiseID = parcel.advertiseID,
            title = parcel.title,
            contents = content,
            phoneNumber = phone.joinToString("-"),
            userName = name
        )
        ApiSupport.postContactReward(request, object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showDialog(this@ContactInquiryActivity)
            }

            override fun onSuccess(success: ResVoid) {
                loadingDialog.dismiss()
                // Setting the result and finishing both wait for the completion dialog's confirm
                // callback.
                MessageDialogHelper.confirm(this@ContactInquiryActivity, R.string.zenrovel_string_contact_inquiry_complete) {
                    setResult(RESULT_OK)
                    finish()
                }.show()
            }
        })
    }

    companion object {
        const val CODE = "00100"
        const val NAME = "ContactInquiryActivity"
        /**
         * startForResult uses this code, so the caller gets the result under it.
         */
        const val REQUEST_CODE = 11002
        /**
         * The intent extra key under which startForResult puts the parcel and onCreate reads it.
         */
        private const val EXTRA_PARCEL = "parcel:reward_inquiry"

        fun startForResult(activity: Activity, parcel: RewardInquiryParcel) {
            activity.startActivityForResult(
                Intent(activity, ContactInquiryActivity::class.java).putExtra(EXTRA_PARCEL, parcel),
                REQUEST_CODE
            )
        }
    }
}
