/*
 * Shows a full-screen, non-cancelable guide dialog that pages through screens for whichever
 * features the stored settings enable. show() checks that the host activity is not finishing and
 * that the guide has not already been completed. It then builds the page list, wires a ViewPager2
 * adapter and the indicator row, and displays the dialog. The list in guidePages sets the
 * adapter's item count, the fragments it creates and the number of indicator dots, so it must be
 * filled before initView runs. Finishing the last page records completion in PrefRepository, so
 * later show() calls return early.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmGuideDialogBinding

internal class CashMoreGuideDialog(
    private val activity: AppCompatActivity,
) : BaseCustomDialog<AvtCmGuideDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    /**
     * Guide page kinds in display order; customMessage carries extra text for a page and is set
     * only for BOX.
     */
    enum class CashMoreGuidePageType(
        var customMessage: String
    ) {
        ACCUMULATE(""), BOX(""), ROULETTE(""), CASH_USE("")
    }

    internal var guidePages: List<CashMoreGuidePageType> = emptyList()

    /**
     * Stretches the window to match its parent in both directions and disables cancel, so back
     * presses and outside touches don't close it; only the final page's button dismisses it.
     */
    init {
        this.window?.let {
            val params = WindowManager.LayoutParams()
            params.copyFrom(it.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
        this.setCancelable(false)
    }

    /**
     * Builds the page list from feature flags in the fixed order accumulate, box, roulette, cash
     * use, skipping disabled ones. Box names from three separate flags are joined with ", " and
     * suffixed with " 등". For example, with only the first and third box flags on, the message is
     * the first name, ", ", the third name, then " 등".
     */
    private fun makeGuidePages(): ArrayList<CashMoreGuidePageType> {
        val useAccumulate = AppDataStore.CashMore.useAccumulate
        val useRoulette = AppDataStore.CashMore.useRoulette
        val useCashUse = AppDataStore.CashMore.useCashUse
        var useBoxName = ""
        if (AppConstants.Setting.CashBox.useCashBox) {
            useBoxName += "캐시박스"
        }
        if (ZenviTecHelper.usePopPopBox) {
            if (useBoxName.isNotEmpty()) {
                useBoxName += ", "
            }
            useBoxName += "팝팝박스"
        }
        if (AppConstants.Setting.AttendanceBox.useAttendanceBox) {
            if (useBoxName.isNotEmpty()) {
                useBoxName += ", "
            }
            useBoxName += "출첵박스"
        }

        // The box page is added only if at least one box flag contributed a name.
        val useBox = useBoxName.isNotEmpty()
        if (useBox) {
            useBoxName += " 등"
        }

        val pages = ArrayList<CashMoreGuidePageType>()
        if (useAccumulate) {
            pages.add(CashMoreGuidePageType.ACCUMULATE)
        }
        if (useBox) {
            // Writes the joined names into the BOX constant's customMessage before adding it.
            pages.add(CashMoreGuidePageType.BOX.apply {
                customMessage = useBoxName
            })
        }
        if (useRoulette) {
            pages.add(CashMoreGuidePageType.ROULETTE)
        }
        if (useCashUse) {
            pages.add(CashMoreGuidePageType.CASH_USE)
        }
        return pages
    }

    /**
     * Adds one blank child view per page, 30 converted by toPX in width; updateIndicator later
     * sets their backgrounds.
     */
    private fun initIndicatorView() {
        guidePages.forEach {
            binding.avtCmGdIndicator.addView(
                View(this.context), ViewGroup.LayoutParams(30f.toPX.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }
    }

    private fun initView() {
        val adapter = GuidePagerAdapter(activity)
        binding.avtCmGdVpContent.adapter = adapter
        // Reassigns the button's text and click action on every page change. The last page gets a
        // start label that marks the guide as shown and dismisses the dialog; earlier pages
        // advance by one page.
        binding.avtCmGdVpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == adapter.itemCount - 1) {
                    binding.avtCmGdBtNext.setText(R.string.zenrovel_string_button_start)
                    binding.avtCmGdBtNext.setOnClickListener {
                        PrefRepository.CashMore.isShowedGuidePopup = true
                        dismiss()
                    }
                } else {
                    binding.avtCmGdBtNext.setText(R.string.zenrovel_string_button_next)
                    binding.avtCmGdBtNext.setOnClickListener {
                        binding.avtCmGdVpContent.setCurrentItem(position + 1)
                    }
                }
                updateIndicator(position)
            }
        })
        initIndicatorView()
    }

    /**
     * Fills dots up to and including the current page. With four pages at position 1, dots 0 and 1
     * get the first drawable and dots 2 and 3 get the second.
     */
    private fun updateIndicator(position: Int) {
        binding.avtCmGdIndicator.run {
            for (index in 0 until this.childCount) {
                val indicator = this.getChildAt(index)
                if (index < position + 1) {
                    indicator.setBackgroundResource(R.drawable.avt_cm_shp_circle_637181)
                } else {
                    indicator.setBackgroundResource(R.drawable.avt_cm_shp_circle_dfe4e9)
                }
            }
        }
    }

    /**
     * An inner class, so it reads the dialog's current guidePages for both the count and fragment
     * creation.
     */
    inner class GuidePagerAdapter(
        fa: FragmentActivity
    ) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = guidePages.size
        override fun createFragment(position: Int): Fragment = CashMoreGuideContentFragment.createInstance(guidePages[position])
    }

    /**
     * Each guard logs and returns without showing; an empty page list would leave the pager with
     * nothing to display.
     */
    override fun show() {
        if (activity.isFinishing) {
            LogTracer.i { "CashMoreGuideDialog -> activity.isFinishing" }
            return
        }
        if (PrefRepository.CashMore.isShowedGuidePopup) {
            LogTracer.i { "CashMoreGuideDialog -> PrefRepository.CashMore.isShowedGuidePopup" }
            return
        }
        this.guidePages = makeGuidePages()
        if (guidePages.isEmpty()) {
            LogTracer.i { "CashMoreGuideDialog -> guidePages.isEmpty" }
            return
        }
        initView()
        super.show()
    }

    companion object {
        const val NAME = "CashMoreGuideDialog"
    }
}
