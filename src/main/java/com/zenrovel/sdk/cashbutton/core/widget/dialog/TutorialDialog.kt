/*
 * A full-screen tutorial dialog walks the user through three steps, and it cannot be cancelled by
 * back press or an outside touch. Each step is a tap on a guide floating button, which asks for
 * cash and may fly a coin. show() calls onPreDialogShow, which wires the listeners and renders
 * step one. Each tap then moves tutorialStepType from FIRST to SECOND to FINAL and redraws the
 * layout through setTwoStep and setThreeStep. A tap at FINAL dismisses after 500 ms. dismiss()
 * sets PrefRepository.Tutorial.first to false and notifies the optional DismissCallback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.graphics.drawable.AnimationDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.setInvisible
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupTutorialGuideBinding
import com.zenrovel.sdk.cashbutton.ui.CoinFlyAnimator

class TutorialDialog(private val activity: Activity) : BaseCustomDialog<AvtcbLyComponentPopupTutorialGuideBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    /**
     * Steps are only advanced in this order by the click handler; FINAL is terminal, so a tap
     * there dismisses instead of changing the type.
     */
    enum class TutorialStepType {
        FIRST, SECOND, FINAL
    }

    interface DismissCallback {
        fun onDismiss()
    }

    /**
     * Built during construction from the binding's fly-coin text, fly-coin image and the floating
     * button's coin view, which it uses as animation targets.
     */
    private val coinFlyAnimator = CoinFlyAnimator(
        activity,
        binding.avtCpAlcigTvFlyCoin,
        binding.avtCpBaseIvFlyCoin,
        binding.avtCpAlcigIvGuideFloatingButton.cashButtonCoin
    )

    /**
     * The click-guide view's background must be an AnimationDrawable, otherwise this cast throws
     * while the dialog is being constructed.
     */
    private val fingerClickAnimator: AnimationDrawable = binding.avtCpAlcigIvGuideClick.background as AnimationDrawable
    /**
     * Written only by the floating button's click handler; the value names the step already on
     * screen.
     */
    internal var tutorialStepType: TutorialStepType = TutorialStepType.FIRST

    /**
     * Holds at most one listener; a later setDismissCallBack replaces it.
     */
    private var dismissCallback: DismissCallback? = null

    init {
        // Window attributes are copied first so unrelated settings survive, then the dim,
        // full-screen size and animation style are overridden; nothing happens if the window is
        // null.
        window?.let { window ->
            WindowManager.LayoutParams().apply {
                copyFrom(window.attributes)
                dimAmount = 0.8f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Zenrovel_Animation_Dialog
                window.attributes = this
            }
        }
        binding.avtCpBaseIvFlyCoin.setFillPointIcon(R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 1.3f)

        // The label carried by the flying coin, passed through getInAppPointName before display.
        val normalCash = context.getString(R.string.zenrovel_string_plus_1_cash).getInAppPointName()
        binding.avtCpAlcigTvFlyCoin.text = normalCash

        // With cancel disabled, only the skip label or the final tap closes the dialog.
        this.setCancelable(false)
    }

    /**
     * Runs after super.show() on every show, so listeners are set again and the layout restarts at
     * step one each time.
     */
    private fun onPreDialogShow() {
        // Trace: show credits once through setOneStep, and each of the next three taps credits
        // again, so a full run calls acquireCash four times before the dialog closes.
        binding.avtCpAlcigIvGuideFloatingButton.setOnClickWithDebounce {
            acquireCash()
            binding.avtCpAlcigIvGuideFloatingButton.requestRefresh()
            LogTracer.w { "CashButtonLayout -> TutorialGuideView -> FloatingButton -> tutorialStepType : $tutorialStepType" }

            when (tutorialStepType) {
                TutorialStepType.FIRST -> {
                    tutorialStepType = TutorialStepType.SECOND
                    setTwoStep()
                }

                TutorialStepType.SECOND -> {
                    tutorialStepType = TutorialStepType.FINAL
                    setThreeStep()
                }

                TutorialStepType.FINAL -> {
                    // The 500 ms wait goes through dismissIfShowing, so a dismissal that happens
                    // during the wait, for example by skip, is not repeated.
                    Handler(Looper.getMainLooper()).postDelayed({ dismissIfShowing() }, 500)
                }
            }
        }

        // Skip is visible in steps one and two and hidden in step three, so it only ends the
        // tutorial early.
        binding.avtCpAlcigTvSkip.setOnClickListener { dismiss() }
        setOneStep()
    }

    private fun dismissIfShowing() {
        if (this.isShowing) {
            dismiss()
        }
    }

    /**
     * The second argument is the fade duration, not a start delay. All views begin fading from
     * transparent together, so the title at 500 ms is fully shown before description 4 at 2100 ms.
     */
    private fun setObjectAnimation(view: View, delay: Long) {
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f).apply {
            this.duration = delay
            start()
        }
    }

    /**
     * Step one shows only description 1; rows 2 to 4 are hidden until the first tap.
     */
    private fun setOneStep() {
        binding.avtCpAlcigIvGuideFloatingButton.requestRefresh()
        acquireCash()
        // Checking isRunning keeps the finger loop from restarting on every step.
        if (!fingerClickAnimator.isRunning) fingerClickAnimator.start()

        setObjectAnimation(binding.avtCpAlctgStepIvTitle, 500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription1, 1500)
        setObjectAnimation(binding.avtCpAlcigIvGuideClick, 2000)
        binding.avtCpAlctgStepIvTitle.setImageResource(R.drawable.avtcb_ic_tutorial_step_one_title)
        binding.avtCpAlctgStepIvIcon1.setImageResource(R.drawable.avtcb_ic_tutorial_step_one_description)

        binding.avtCpAlctgLyTutorialGuide.toVisible(true)
        binding.avtCpAlcigIvGuideFloatingButton.toVisible(true)
        binding.avtCpAlcigIvGuideClick.toVisible(true)
        binding.avtCpAlcigTvSkip.toVisible(true)
        binding.avtCpAlctgStepLyDescription1.toVisible(true)
        binding.avtCpAlctgStepLyDescription2.toVisible(false)
        binding.avtCpAlctgStepLyDescription3.toVisible(false)
        binding.avtCpAlctgStepLyDescription4.toVisible(false)
    }

    /**
     * Like step two but with step-three images, and skip is hidden, so the next tap is the only
     * way forward.
     */
    internal fun setThreeStep() {
        if (!fingerClickAnimator.isRunning) fingerClickAnimator.start()

        setObjectAnimation(binding.avtCpAlctgStepIvTitle, 500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription1, 1500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription2, 1700)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription3, 1900)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription4, 2100)
        setObjectAnimation(binding.avtCpAlcigIvGuideClick, 2000)

        binding.avtCpAlctgStepIvTitle.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_title)
        binding.avtCpAlctgStepIvIcon1.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description1)
        binding.avtCpAlctgStepIvIcon2.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description2)
        binding.avtCpAlctgStepIvIcon3.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description3)
        binding.avtCpAlctgStepIvIcon4.setImageResource(R.drawable.avtcb_ic_tutorial_step_three_description4)

        binding.avtCpAlcigTvSkip.toVisible(false)
        binding.avtCpAlctgStepLyDescription1.toVisible(true)
        binding.avtCpAlctgStepLyDescription2.toVisible(true)
        binding.avtCpAlctgStepLyDescription3.toVisible(true)
        binding.avtCpAlctgStepLyDescription4.toVisible(true)

        binding.avtCpAlctgLyTutorialGuide.toVisible(true)
        binding.avtCpAlcigIvGuideFloatingButton.toVisible(true)
        binding.avtCpAlcigIvGuideClick.toVisible(true)
    }

    /**
     * Shows all four description rows with step-two images.
     */
    internal fun setTwoStep() {
        if (!fingerClickAnimator.isRunning) fingerClickAnimator.start()

        setObjectAnimation(binding.avtCpAlctgStepIvTitle, 500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription1, 1500)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription2, 1700)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription3, 1900)
        setObjectAnimation(binding.avtCpAlctgStepLyDescription4, 2100)
        setObjectAnimation(binding.avtCpAlcigIvGuideClick, 2000)

        binding.avtCpAlctgStepIvTitle.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_title)
        binding.avtCpAlctgStepIvIcon1.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description1)
        binding.avtCpAlctgStepIvIcon2.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description2)
        binding.avtCpAlctgStepIvIcon3.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description3)
        binding.avtCpAlctgStepIvIcon4.setImageResource(R.drawable.avtcb_ic_tutorial_step_two_description4)

        // Hiding only the icon leaves its description row visible, because the later
        // toVisible(true) targets the row layout, not the icon.
        if (AppConstants.Setting.App.invite.useInvite.not()) {
            binding.avtCpAlctgStepIvIcon4.setInvisible()
        }

        binding.avtCpAlcigTvSkip.toVisible(true)
        binding.avtCpAlctgStepLyDescription1.toVisible(true)
        binding.avtCpAlctgStepLyDescription2.toVisible(true)
        binding.avtCpAlctgStepLyDescription3.toVisible(true)
        binding.avtCpAlctgStepLyDescription4.toVisible(true)

        binding.avtCpAlctgLyTutorialGuide.toVisible(true)
        binding.avtCpAlcigIvGuideFloatingButton.toVisible(true)
        binding.avtCpAlcigIvGuideClick.toVisible(true)
    }

    /**
     * Both skip and the final tap end up here, so the flag is cleared and the callback runs on
     * every dismissal, after super.dismiss().
     */
    override fun dismiss() {
        super.dismiss()
        PrefRepository.Tutorial.first = false
        dismissCallback?.onDismiss()
    }

    fun setDismissCallBack(dismissCallback: DismissCallback) {
        this.dismissCallback = dismissCallback
    }

    /**
     * The base dialog is shown first; the step setup follows on each show.
     */
    override fun show() {
        super.show()
        onPreDialogShow()
    }

    /**
     * A negative delayMillis from cashAction means no coin is flown; any value of zero or more
     * switches to the UI thread before animating.
     */
    internal fun acquireCash() {
        binding.avtCpAlcigIvGuideFloatingButton.cashAction(activity) { delayMillis ->
            if (delayMillis >= 0) {
                this.activity.runOnUiThread { flyCoinOnUiThread() }
            }
        }
    }

    /**
     * The lambda passed to requestFlyCoin adds one to the tips count and one to the cash store,
     * once per coin flight.
     */
    private fun flyCoinOnUiThread() {
        coinFlyAnimator.requestFlyCoin {
            PrefRepository.Tips.showDashBoardEmptyCoinTipsCount = PrefRepository.Tips.showDashBoardEmptyCoinTipsCount + 1
            AppDataStore.Cash.plus(1)
        }
    }

}
