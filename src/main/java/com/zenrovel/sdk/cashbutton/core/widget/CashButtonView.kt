/*
 * A coin button widget that shows the stored balance, fills a wave background in proportion to
 * that balance against a configured maximum, and sends a request to save the coins when asked. The
 * balance, the acquisition flag and the in-flight request flag are kept in the view; setCoin
 * updates the first two and then redraws through setButtonStateBind. cashAction refuses during
 * inspection, with no balance, or while a request is pending, and on reply stores any non-negative
 * balance before calling back.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.core.widget.waveprogress.WaveDrawable
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashbuttonWidgetBinding

internal class CashButtonView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseButtonView<AvtcbLyCashbuttonWidgetBinding>(context, attrs) {

    /**
     * When true, each redraw takes alpha from AppConstants.Setting.CashButton.alpha instead of
     * 1.0.
     */
    var isUseCustomAlpha: Boolean = false

    var coin: Int = 0
        private set
    /**
     * True only when the balance is above zero and no save request is pending.
     */
    val allowAction: Boolean
        get() = allowAcquisition && allowRequest

    /**
     * Held false from the moment cashAction sends a request until its reply arrives, so repeated
     * taps do nothing meanwhile.
     */
    private var allowRequest: Boolean = false
    /**
     * Set by setCoin to whether the balance is above zero.
     */
    private var allowAcquisition: Boolean = true
    var mWaveDrawable: WaveDrawable

    init {
        // The layout is shared with PointHome's button: its frame, cover and loader take no part in this one.
        binding.phFbBgCoverFrame.visibility = View.GONE
        binding.phFbIvFrame.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        coin = AppDataStore.Coin.balance
        allowRequest = true
        // The wave must exist before setCoin below, because the redraw it triggers reads
        // mWaveDrawable.
        mWaveDrawable = getWaveDrawable(R.drawable.avtcb_vd_cashbutton_frame_on, 0)
        setCoin(AppDataStore.Coin.balance)
    }

    /**
     * Besides building the drawable, this installs it as the button image and sets the cover
     * colour; level uses the Drawable range 0 to 10000.
     */
    private fun getWaveDrawable(imgResID: Int, level: Int): WaveDrawable {
        return WaveDrawable(context, imgResID, true).apply {
            isIndeterminate = false
            binding.avtCpCwlCashbuttonBg.setImageDrawable(this)
            binding.avtCpCwlCashbuttonBgCoverFrame.setBackgroundResource(R.color.avtcb_clr_azure_two)

            waveAmplitude = 5
            waveLength = 200
            waveSpeed = 1

            setLevel(level)
        }
    }

    private fun setButtonStateBind() {
        LogTracer.i {
            "CashButtonView-> setButtonStateBind()  "
                .plus("-> isLoginVerify :  ${ZenrovelSDK.isLoginVerify} ")
                .plus("useCashButtonWaveDrawable : $useCashButtonWaveDrawable")
        }

        alpha = if (isUseCustomAlpha.not()) 1.0f else AppConstants.Setting.CashButton.alpha

        // The wave is emptied first; only the normal coin branch below refills it.
        if (useCashButtonWaveDrawable) {
            mWaveDrawable.setLevel(0)
        } else {
            binding.avtCpCwlCashbuttonBg.setBackgroundResource(R.drawable.avtcb_vd_cashbutton_frame_off)
            binding.avtCpCwlCashbuttonBgCoverFrame.setBackgroundResource(R.color.avtcb_clr_pale_blue)
        }

        // Every optional view is hidden first so each branch below only has to turn on its own
        // views.
        binding.avtCpCwlTvCoin.visibility = View.GONE
        binding.avtCpCwlLyCashbuttonHole.visibility = View.GONE
        binding.avtCpCwlLyCashbuttonCoin.visibility = View.GONE
        binding.avtCpCwlTvCoinInspection.visibility = View.GONE
        binding.avtCpCwlCashbuttonVerifyLogin.visibility = View.GONE
        binding.avtCpCwlCashbuttonHole.alpha = 0f
        binding.avtCpCwlCashbuttonCoin.alpha = 0f
        binding.avtCpCwlCashbuttonCoin.setFillPointIcon(R.color.avt_theme_F8F8F8, R.color.avt_theme_0091EA, 1.3f)
        binding.avtCpCwlCashbuttonCoinOff.setFillPointIcon(R.color.avt_theme_F8F8F8, R.color.avt_theme_99A6B6, 1.3f)

        // Inspection wins over the login check, which wins over the normal coin display.
        when {
            ZenrovelSDK.inspecting -> {
                binding.avtCpCwlCashbuttonBg.setImageResource(R.drawable.avtcb_vd_cashbutton_frame_off)
                binding.avtCpCwlCashbuttonBgCoverFrame.setBackgroundResource(R.color.avtcb_clr_pale_blue)

                binding.avtCpCwlLyCashbuttonHole.visibility = View.VISIBLE
                binding.avtCpCwlLyCashbuttonCoin.visibility = View.VISIBLE
                binding.avtCpCwlTvCoinInspection.visibility = View.VISIBLE
            }

            ZenrovelSDK.isLoginVerify.not() -> {
                binding.avtCpCwlCashbuttonBg.setImageResource(R.drawable.avtcb_vd_cashbutton_frame_xx)
                binding.avtCpCwlCashbuttonBgCoverFrame.setBackgroundResource(R.color.avtcb_clr_fill_two)
                binding.avtCpCwlCashbuttonVerifyLogin.visibility = View.VISIBLE
            }

            else -> {
                // Example with a maximum of 1000: a balance of 500 gives level 0.5 and wave level
                // 5000, while a balance of 30 gives 0.03, which is raised to 0.1 and so level
                // 1000.
                val coinMax = AppConstants.Setting.App.buttonRefresh.maximumCash
                val level = (coin.toFloat() / coinMax.toFloat())
                LogTracer.i {
                    "CashButtonView#$id -> cashAction() -> coin : $coin maxCash: $coinMax = ${coin.toFloat() / coinMax}"
                        .plus(" :useCashButtonWaveDrawable = $useCashButtonWaveDrawable")
                }
                binding.avtCpCwlTvCoin.visibility = View.VISIBLE
                binding.avtCpCwlLyCashbuttonHole.visibility = View.VISIBLE
                binding.avtCpCwlLyCashbuttonCoin.visibility = View.VISIBLE

                if (useCashButtonWaveDrawable) {
                    binding.avtCpCwlCashbuttonHole.alpha = coin.toFloat() / coinMax.toFloat()
                    binding.avtCpCwlCashbuttonCoin.alpha = coin.toFloat() / coinMax.toFloat()

                    // a non-zero balance always shows at least a 10% wave
                    mWaveDrawable.setLevel(((if (level < 0.1f && (level == 0.0f).not()) 0.1f else level) * 10000).toInt())
                }

                // The frame and cover colour depend only on whether the balance is above zero.
                binding.avtCpCwlCashbuttonBg.setImageResource(
                    when (allowAcquisition) {
                        true -> R.drawable.avtcb_vd_cashbutton_frame_on
                        else -> R.drawable.avtcb_vd_cashbutton_frame_off
                    }
                )

                binding.avtCpCwlCashbuttonBgCoverFrame.setBackgroundResource(
                    when (allowAcquisition) {
                        true -> R.color.avtcb_clr_azure_two
                        else -> R.color.avtcb_clr_pale_blue
                    }
                )
                // The hole and coin icons show fully with a positive balance and vanish at zero.
                binding.avtCpCwlCashbuttonHole.alpha = if (allowAcquisition) 1.0f else 0f
                binding.avtCpCwlCashbuttonCoin.alpha = if (allowAcquisition) 1.0f else 0f
            }
        }
    }

    /**
     * The flag is set before the redraw because setButtonStateBind reads it; the text uses grouped
     * digits, so 12345 shows as 12,345 in a locale with comma grouping.
     */
    private fun setCoin(value: Int) {
        coin = value
        setAllowAcquisition(allowAcquisition = value > 0)
        binding.avtCpCwlTvCoin.text = String.format("%,d", coin)

        this.setButtonStateBind()
    }

    fun cashAction(activity: Activity, callback: (coin: Int) -> Unit) {
        if (ZenrovelSDK.inspecting) {
            return
        }

        if (allowRequest.not() || allowAcquisition.not()) {
            return
        }

        allowRequest = false
        // A negative reply leaves the balance unchanged, yet requests are re-enabled and the
        // callback still receives the value.
        AppDataStore.Coin.requestSaveCoin(activity) { coin ->
            LogTracer.i { "CashButtonView#$id -> cashAction() -> coin : ${this.coin}" }
            if (coin >= 0) {
                this.setCoin(coin)
            }
            this.allowRequest = true
            callback(coin)
        }
    }

    /**
     * Reloads the balance saved in preferences and redraws, without any request.
     */
    fun requestRefresh() {
        this.setCoin(PrefRepository.Account.coin)
        LogTracer.i { "CashButtonView#$id -> requestRefresh() -> coin : $coin" }
    }

    private fun setAllowAcquisition(allowAcquisition: Boolean) {
        this.allowAcquisition = allowAcquisition
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return super.onInterceptTouchEvent(ev)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Redraws with the current balance, for use after SDK flags such as inspection or login
     * change.
     */
    fun updateButtonState() {
        this.setButtonStateBind()
    }

    companion object {
        const val NAME = "CashButtonView"
    }

    /**
     * Read again on every redraw, so a change in the SDK setting shows on the next redraw.
     */
    val useCashButtonWaveDrawable: Boolean
        get() = ZenrovelSDK.useCashButtonWaveDrawable

    val cashButtonCoin: FrameLayout
        get() = binding.avtCpCwlLyCashbuttonCoin
}
