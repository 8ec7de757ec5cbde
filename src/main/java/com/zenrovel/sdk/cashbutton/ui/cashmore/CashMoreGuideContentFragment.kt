/*
 * Shows one page of the cash-more guide, with an image and description text picked by a
 * CashMoreGuidePageType. createInstance puts the page type in the arguments bundle under the key
 * "CashMoreGuidePageType", and onCreate reads it back into pageType. onCompleteViewBinding then
 * maps pageType to a drawable and a string, and passes each string through getInAppPointName. The
 * BOX page builds a longer text from two resources plus the app name. The view step depends on
 * pageType having been read in onCreate; when it is still null, the defaults are shown.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.os.Bundle

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtCmGuideContentFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseFragment

internal class CashMoreGuideContentFragment : AppBaseFragment<AvtCmGuideContentFragmentBinding>() {

    /**
     * Null when there are no arguments or the stored value could not be cast.
     */
    private var pageType: CashMoreGuideDialog.CashMoreGuidePageType? = null

    override fun onCompleteViewBinding() {
        // For a null pageType these defaults stay in place, so setImageResource is called with -1
        // and the text is empty.
        var descriptionRid = -1
        var description = ""
        when (pageType) {
            CashMoreGuideDialog.CashMoreGuidePageType.ACCUMULATE -> {
                descriptionRid = R.drawable.avt_cm_ir_guide_cash
                description = getString(R.string.avt_cm_guide_cash_description).getInAppPointName()
            }
            CashMoreGuideDialog.CashMoreGuidePageType.CASH_USE -> {
                descriptionRid = R.drawable.avt_cm_ir_guide_use_cash
                description = getString(R.string.avt_cm_guide_use_cash_description).getInAppPointName()
            }
            CashMoreGuideDialog.CashMoreGuidePageType.ROULETTE -> {
                descriptionRid = R.drawable.avt_cm_ir_guide_roulette
                description = getString(R.string.avt_cm_guide_roulette_description).getInAppPointName()
            }
            CashMoreGuideDialog.CashMoreGuidePageType.BOX -> {
                // fall back to the partner app name when no app name is configured
                val partnerAppName = AppConstants.Setting.AppInfo.name.ifEmpty { context?.partnerAppName() }
                descriptionRid = R.drawable.avt_cm_ir_guide_box

                // The start string is resolved first; the end string is then formatted with two
                // arguments.
                val builder = StringBuilder(getString(R.string.avt_cm_guide_box_description_start).getInAppPointName())
                // description has not been assigned in this branch, so without a customMessage the
                // first format argument is the empty string.
                builder.append(String.format(getString(R.string.avt_cm_guide_box_description_end), pageType?.customMessage ?: description, partnerAppName))
                description = builder.toString()
            }
            else -> {
                // nothing to do
            }
        }

        binding.avtCmGaIvContent.setImageResource(descriptionRid)

        binding.avtCmGaTvDescription.text = description
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            arguments?.let {
                // A missing or non-enum value makes this cast throw, and the catch below logs it
                // and leaves pageType null.
                pageType = it["CashMoreGuidePageType"] as CashMoreGuideDialog.CashMoreGuidePageType
            }
        } catch (error: Exception) {
            LogTracer.e { "$NAME -> onCreate -> getArguments -> Exception -> { error:${error.message} }" }
        }
    }


    companion object {
        const val NAME = "CashMoreGuideContentFragment"
        const val CODE = "00000"

        fun createInstance(cashMoreGuidePageType: CashMoreGuideDialog.CashMoreGuidePageType): CashMoreGuideContentFragment {
            val argument = Bundle()
            // This key has to match the one read in onCreate, or the page falls back to the empty
            // defaults.
            argument.putSerializable("CashMoreGuidePageType", cashMoreGuidePageType)
            val fragment = CashMoreGuideContentFragment()
            fragment.arguments = argument
            return fragment
        }
    }
}
