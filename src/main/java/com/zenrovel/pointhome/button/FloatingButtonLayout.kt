/*
 * Hosts a draggable overlay button above a drop zone and turns FloatingViewHolder's drag callbacks
 * into drop-zone visibility, prompt text, haptics and a saved position. Starting a drag fades the
 * drop zone in, and hovering over it swaps the prompt and vibrates. Dropping onto it hides the
 * button and blocks later shows, while finishing a drag stores the position in PrefRepository.
 * Clicks pass through actionFloatingButton, which checks the coin state before hiding the button
 * and calling the listener kept by setOnClickListener. floatingButtonShow reads the saved position
 * back when it redisplays the button.
 */
package com.zenrovel.pointhome.button

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.PointF
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.databinding.AvtcbLyComponentFloatingButtonBinding
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.statehelper.FloatingButtonState
import com.zenrovel.pointhome.view.base.BaseFrameLayout

/**
 * Built from code with an optional attribute set, and its context must be or wrap an Activity.
 */
@SuppressLint("ViewConstructor")
internal class FloatingButtonLayout(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentFloatingButtonBinding>(context, attrs) {

    companion object {
        internal const val NAME: String = "FloatingButton#Layout"
    }

    internal lateinit var floatingViewHolder: FloatingViewHolder
    /**
     * Set to true only while the button hovers over the drop zone. Exit, move and show reset it,
     * and floatingButtonHide sets it to its argument once hiding ends.
     */
    internal var isCloseCashButton = false
    /**
     * Kept here rather than on the view, so it fires only from actionFloatingButton after the
     * button has hidden.
     */
    private var onButtonClickListener: OnClickListener? = null

    var onInitError: ((PointHomeError) -> Unit)? = null
    /**
     * Cleared when the button is dropped onto the drop zone, after which floatingButtonShow
     * returns early. Nothing in this class sets it back to true.
     */
    private var useOverlayButton: Boolean = true
    /**
     * This same PointF instance is handed to FloatingViewHolder.
     */
    private val buttonSize = PointF(10f, 10f)
    private lateinit var activity: Activity

    init {
        // The activity is only assigned when the context is or wraps an Activity. Any other context
        // leaves it uninitialized, and reading it just below throws.
        context.findActivity()?.let {
            activity = it
        }
        // The callbacks refer to floatingViewHolder itself, which works because they run only
        // after this assignment has finished.
        floatingViewHolder = FloatingViewHolder(
            activity = activity,
            buttonView = binding.avtCpBaseOverlayCashButtonView,
            buttonSize = buttonSize,
            floatingButtonLayout = this,
            dropZoneView = binding.avtCpBaseDropZoneView,
            floatingViewCallback = object : IFloatingViewCallback {
                override fun actionStart(position: PointF) {
                    floatingViewHolder.setButtonAlpha(1f)
                    // The drop zone appears only if the button is showing. It is made visible at
                    // alpha 0 first, so the animation fades it from 0 to 1 over 400 ms.
                    if (isShow()) {
                        binding.avtCpBaseWrapDragZone.run {
                            alpha = 0f
                            visibility = VISIBLE
                        }
                        binding.avtCpBaseWrapDragZone.animate().setDuration(400L).alpha(1f).start()
                    }
                }

                override fun actionDropEnter() {
                    // The drop zone is removed and useOverlayButton cleared only after the hide
                    // completes, so any later floatingButtonShow is refused.
                    floatingViewHolder.hide {
                        binding.avtCpBaseWrapDragZone.visibility = GONE
                        useOverlayButton = false
                    }
                }

                override fun actionDropExit() {
                    isCloseCashButton = false
                    // Restores the default prompt and clears the description and delete icon, the
                    // same reset that actionMove performs.
                    binding.avtCpTvDropZoneInfo.text = "\uce90\uc2dc\ubc84\ud2bc\uc744 \uc6d0\ud558\ub294 \uc704\uce58\ub85c \uc774\ub3d9\ud574\ubcf4\uc138\uc694."
                    binding.avtCpTvDropZoneInfoDescription.text = ""
                    binding.avtCpIvDropZoneDelete.visibility = GONE
                }

                override fun actionDropOver() {
                    // Marks the pending drop as a close and switches the prompt to the hide
                    // warning, with a vibration as feedback.
                    isCloseCashButton = true
                    binding.avtCpTvDropZoneInfo.text = "\uce90\uc2dc\ubc84\ud2bc\uc744 \uc7a0\uc2dc \uc228\uae30\uc2dc\uaca0\uc2b5\ub2c8\uae4c?"
                    binding.avtCpTvDropZoneInfoDescription.text = "* \uc571\uc744 \ub2e4\uc2dc \uc2e4\ud589\ud558\uc2dc\uba74 \uce90\uc2dc\ubc84\ud2bc\uc774 \ub178\ucd9c\ub429\ub2c8\ub2e4."
                    binding.avtCpIvDropZoneDelete.visibility = VISIBLE
                    requestVibrate()
                }

                override fun actionMove(position: PointF) {
                    isCloseCashButton = false
                    binding.avtCpTvDropZoneInfo.text = "\uce90\uc2dc\ubc84\ud2bc\uc744 \uc6d0\ud558\ub294 \uc704\uce58\ub85c \uc774\ub3d9\ud574\ubcf4\uc138\uc694."
                    binding.avtCpTvDropZoneInfoDescription.text = ""
                    binding.avtCpIvDropZoneDelete.visibility = GONE
                }

                override fun actionRelease(position: PointF) {
                    floatingViewHolder.setButtonAlpha(1f)
                    // The drop zone fades out over 400 ms and becomes GONE only in the end action,
                    // so it never vanishes mid-fade.
                    binding.avtCpBaseWrapDragZone.animate()
                        .setDuration(400L).alpha(0f)
                        .withEndAction {
                            binding.avtCpBaseWrapDragZone.visibility = GONE
                        }.start()
                }

                override fun actionFinished(position: PointF) {
                    // The final position is persisted so that floatingButtonShow can place the
                    // button there next time.
                    PrefRepository.FloatingButton.positionX = position.x
                    PrefRepository.FloatingButton.positionY = position.y
                    LogTracer.i {
                        """
                            paramPosition {
                                X: ${position.x},
                                Y: ${position.y}
                            },
                            viewPosition {
                                X: ${binding.avtCpBaseOverlayCashButtonView.x},
                                Y: ${binding.avtCpBaseOverlayCashButtonView.y}
                            },
                            savedPosition {
                               X: ${PrefRepository.FloatingButton.positionX},
                               Y: ${PrefRepository.FloatingButton.positionY}
                            }
                            """.trimIndent()
                    }
                }

                override fun actionClick() {
                    // A click runs the state check first, then fades the drop zone the same way as
                    // a release.
                    actionFloatingButton()
                    binding.avtCpBaseWrapDragZone.animate()
                        .setDuration(400L).alpha(0f)
                        .withEndAction {
                            binding.avtCpBaseWrapDragZone.visibility = GONE
                        }.start()
                }

            }
        )
    }


    internal fun actionFloatingButton() {
        // For Loading the click is ignored. For Error the profile is requested again and the error
        // goes to onInitError. For Success a shown button is hidden, and the listener is called
        // from the hide completion. Any other state does nothing.
        val coinState = binding.avtCpBaseOverlayCashButtonView.floatingButtonState.coinState.value
        if (coinState is FloatingButtonState.CoinState.Loading) {
            return
        }
        if (coinState is FloatingButtonState.CoinState.Error) {
            binding.avtCpBaseOverlayCashButtonView.floatingButtonState.buttonProfileRequest()
            onInitError?.invoke(coinState.error)
            return
        }
        if (coinState is FloatingButtonState.CoinState.Success) {
            if (isShow()) {
                floatingButtonHide(hideCallback = {
                    onButtonClickListener?.onClick(binding.avtCpBaseOverlayCashButtonView)
                })
            }
        }
    }

    private fun isShowCondition(): Boolean {
        LogTracer.i {
            """
            $NAME -> isShowCondition {
                isShow: ${isShow()},
                isCloseCashButton: $isCloseCashButton,
                binding.avtCpBaseOverlayCashButtonView.isVisible: ${binding.avtCpBaseOverlayCashButtonView.isVisible} 
            }
            """.trimIndent()
        }
        // Only the close flag decides the result, and the log above is for diagnostics alone.
        return !isCloseCashButton
    }

    internal fun requestVibrate() {
        // On API 31 and later the default vibrator comes from VibratorManager. Earlier versions
        // use the deprecated Vibrator service for 35 ms. Because of the safe casts, a missing
        // service just means no vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as? VibratorManager
            val vibrator = vibratorManager?.defaultVibrator
            // Vibrate with a pre-defined vibration effect.
            vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
        } else {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            @Suppress(names = ["DEPRECATION"])
            vibrator?.vibrate(35)
        }
    }


    internal fun destroyed() {
        // Stops the button view from observing its state, so call this when the host is torn down.
        binding.avtCpBaseOverlayCashButtonView.stopObserving()
    }

    internal fun floatingButtonHide(closeCashButton: Boolean = false, hideCallback: () -> Unit = {}) {
        LogTracer.i { NAME + " -> hide()" }
        // Both steps run after hiding finishes: the flag is assigned first, then the caller's
        // callback runs.
        floatingViewHolder.hide {
            isCloseCashButton = closeCashButton
            hideCallback()
        }
    }

    internal fun floatingButtonShow(animation: Boolean = true, callback: () -> Unit = {}) {
        if (!useOverlayButton) {
            LogTracer.i { NAME + " -> state { useOverlayButton is False }" }
            return
        }
        // floatingButton Profile State Refresh
        binding.avtCpBaseOverlayCashButtonView.floatingButtonState.buttonProfileRequest()
        // floatingButton state Check,
        LogTracer.i {
            """
                $NAME -> show@ButtonView {
                    x: ${binding.avtCpBaseOverlayCashButtonView.x},
                    y: ${binding.avtCpBaseOverlayCashButtonView.y},
                    isVisible: ${binding.avtCpBaseOverlayCashButtonView.isVisible}
                }
            """.trimIndent()
        }
        // Clears any close state left over from an earlier drag before the show check.
        isCloseCashButton = false
        if (!isShowCondition()) {
            return
        }
        // A button that is already visible is left in place, so the saved position is applied only
        // when showing a hidden button.
        if (binding.avtCpBaseOverlayCashButtonView.isVisible) {
            LogTracer.i { "$NAME -> state { already show button }" }
            return
        }
        val position = PrefRepository.FloatingButton.run {
            PointF(positionX, positionY)
        }
        // Shows the button at full alpha at the stored position, animated unless the caller passes
        // false.
        floatingViewHolder.show(1f, position, animation) { callback() }
    }

    internal fun isShow(): Boolean = floatingViewHolder.isShow()

    /**
     * Walks the ContextWrapper chain through baseContext until an Activity turns up. It returns
     * null once it reaches a context that is not a wrapper.
     */
    private fun Context.findActivity(): Activity? {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /**
     * Stores the listener without passing it to the superclass, so taps on the layout itself never
     * trigger it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        this.onButtonClickListener = l
    }
}
