/*
 * Places a draggable placeholder button over an activity's content view and drives a drop-zone
 * overlay from its drag callbacks. On construction the view puts itself into a shared full-screen
 * frame, builds a FloatingViewHolder and shows the button at a saved or configured position.
 * Dragging fades the overlay in and updates its prompt text. Hovering over the zone vibrates,
 * dropping there hides the button for good, and finishing a drag saves the position to
 * preferences. A click hides the button and forwards to the action. release hides it, clears the
 * frame and hands the last saved position to its caller.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dummy

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.PointF
import android.os.Build
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import android.os.VibrationEffect
import com.zenrovel.sdk.cashbutton.core.common.floating.FloatingViewHolder
import com.zenrovel.sdk.cashbutton.core.common.floating.IFloatingViewCallback
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyDummyCashbuttonContainerBinding

/**
 * The constructor is private, so instances come only from create.
 */
@SuppressLint("ViewConstructor")
class DummyCashButtonContainer private constructor(
    private val activity: Activity,
    internal val action: IDummyCashButtonAction,
    attributeSet: AttributeSet? = null
) : FrameLayout(activity, attributeSet) {

    /**
     * Set once the button is dropped on the zone, and never reset here. After that, show() does
     * nothing.
     */
    internal var isButtonDropExited: Boolean = false
    private var isReleased: Boolean = false
    private val sourceName: String = "DummyCashButtonContainer"
    internal val buttonName: String = "DummyButton"
    /**
     * Square size: both axes read the same dimension resource.
     */
    private val buttonSize = PointF(
        context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size),
        context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size)
    )

    /**
     * Inflated and attached to this container the first time it is read, which happens in init
     * when the holder is built.
     */
    internal val vb: AvtcbLyDummyCashbuttonContainerBinding by lazy {
        AvtcbLyDummyCashbuttonContainerBinding.inflate(LayoutInflater.from(activity), this, true)
    }

    internal lateinit var floatingViewHolder: FloatingViewHolder

    init {
        // Construction fails with an exception if the activity has no content root.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content) ?: throw Exception("not support ui"))
        // If the shared frame already exists, its old children are removed first, so it holds only
        // this container. Otherwise a match-parent frame with that id is created.
        root.findViewById<FrameLayout>(R.id.zenrovel_cashbutton_sdk_dummy_container)?.also {
            it.removeAllViews()
            it.addView(this)
        } ?: apply {
            root.addView(
                FrameLayout(activity).also {
                    it.id = R.id.zenrovel_cashbutton_sdk_dummy_container
                    it.layoutParams = LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT
                    )
                    it.addView(this)
                }
            )
        }

        floatingViewHolder = FloatingViewHolder(
            activity,
            vb.dummyButton,
            buttonSize,
            this,
            vb.dummyDropZoneArea,
            object : IFloatingViewCallback {
                // Restores the configured resting alpha. The overlay fades out over 400 ms and
                // then becomes GONE.
                override fun actionRelease(position: PointF) {
                    floatingViewHolder.setButtonAlpha(AppConstants.Setting.CashButton.alpha)
                    vb.dummyDropZoneContainer.animate().setDuration(400).alpha(0f).withEndAction { vb.dummyDropZoneContainer.visibility = View.GONE }.start()
                }

                override fun actionClick() {
                    // onClicked runs only inside the hide completion, after the button is hidden.
                    floatingViewHolder.hide {
                        action.onClicked(this@DummyCashButtonContainer)
                        vb.dummyDropZoneContainer.animate().setDuration(400).alpha(0f).withEndAction { vb.dummyDropZoneContainer.visibility = View.GONE }.start()
                    }
                }

                override fun actionDropEnter() {
                    // Dropping on the zone hides the button and sets the flag that blocks later
                    // show() calls. The overlay is removed at once, without a fade.
                    floatingViewHolder.hide {
                        isButtonDropExited = true
                        vb.dummyDropZoneContainer.visibility = View.GONE
                    }
                }

                override fun actionDropExit() {
                    // Same reset as actionMove: the move prompt comes back, the description is
                    // cleared and the checker is hidden.
                    vb. dummyDropZoneInfo.setText(R.string.zenrovel_string_move_the_cash_button)
                    vb.dummyDropZoneDescription.text = ""
                    vb.dummyDropZoneChecker.visibility = View.GONE
                }

                override fun actionDropOver() {
                    // Switches the overlay to the hide prompt and checker, and vibrates on each
                    // call.
                    vb.dummyDropZoneInfo.setText(R.string.zenrovel_string_title_hide_the_cash_button)
                    vb.dummyDropZoneDescription.setText(R.string.zenrovel_string_description_hide_the_cash_button)
                    vb.dummyDropZoneChecker.visibility = View.VISIBLE

                    requestVibrate()
                }

                override fun actionStart(position: PointF) {
                    // The button is fully opaque while dragged. The overlay fades in only if the
                    // holder reports the button as shown.
                    floatingViewHolder.setButtonAlpha(1f)
                    if (floatingViewHolder.isShow) {
                        vb.dummyDropZoneContainer.alpha = 0f
                        vb.dummyDropZoneContainer.visibility = View.VISIBLE
                        vb.dummyDropZoneContainer.animate().setDuration(400).alpha(1f).start()
                    }
                }

                override fun actionMove(position: PointF) {
                    vb. dummyDropZoneInfo.setText(R.string.zenrovel_string_move_the_cash_button)
                    vb.dummyDropZoneDescription.text = ""
                    vb.dummyDropZoneChecker.visibility = View.GONE
                }

                override fun actionFinished(position: PointF) {
                    // Stored under buttonName, so the next construction and release() read this
                    // position back.
                    PrefRepository.FloatingButton.setPositionX(buttonName, position.x)
                    PrefRepository.FloatingButton.setPositionY(buttonName, position.y)
                }
            }
        )

        // A saved position wins over the configured start position.
        floatingViewHolder.show(position = PointF(getInitPositionX(), getInitPositionY()))
    }

    /**
     * Uses the saved X if any saved position exists, otherwise the configured start X. Both inner
     * checks return the tested value in either branch. For example, with no saved value and a
     * start X of 120f it returns 120f, and with a saved 300f it returns 300f.
     */
    private fun getInitPositionX(): Float {
        return if (!PrefRepository.FloatingButton.hasPositionValue(buttonName)) {
            if (AppConstants.Setting.FloatingButton.startPositionX != -999f) AppConstants.Setting.FloatingButton.startPositionX else -999f
        } else {
            if (PrefRepository.FloatingButton.getPositionX(buttonName) != -999f) PrefRepository.FloatingButton.getPositionX(buttonName) else -999f
        }
    }

    /**
     * Same choice as getInitPositionX, on the Y axis.
     */
    private fun getInitPositionY(): Float {
        return if (!PrefRepository.FloatingButton.hasPositionValue(buttonName)) {
            if (AppConstants.Setting.FloatingButton.startPositionY != -999f) AppConstants.Setting.FloatingButton.startPositionY else -999f
        } else {
            if (PrefRepository.FloatingButton.getPositionY(buttonName) != -999f) PrefRepository.FloatingButton.getPositionY(buttonName) else -999f
        }
    }

    /**
     * Length of the one-shot vibration in milliseconds.
     */
    private val vibratorDuration: Long = 35L
    internal fun requestVibrate() {
        try {
            val vibrator = activity.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
            // From API 26 a one-shot effect with default amplitude is used, otherwise the older
            // duration overload. A missing vibrator is skipped, and any throwable is logged
            // instead of propagated.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(vibratorDuration, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator?.vibrate(vibratorDuration)
            }
        } catch (throwable: Throwable) {
            LogTracer.e { "$sourceName -> requestVibrate::exception '${throwable.message}'" }
        }
    }

    /**
     * All steps run after the hide completes: mark released, read the stored position, empty the
     * shared frame, then invoke the callback with that position.
     */
    fun release(callback: (PointF) -> Unit) {
        floatingViewHolder.hide {
            this.isReleased = true
            val position = PointF(PrefRepository.FloatingButton.getPositionX(buttonName), PrefRepository.FloatingButton.getPositionY(buttonName))
            (activity.findViewById<ViewGroup>(android.R.id.content))?.also { root ->
                root.findViewById<FrameLayout>(R.id.zenrovel_cashbutton_sdk_dummy_container)?.removeAllViews()
            }
            callback(position)
        }
    }

    /**
     * Ignored once the button has been dropped into the zone.
     */
    fun show() {
        if (isButtonDropExited.not()) {
            floatingViewHolder.show()
        }
    }

    /**
     * Only hides the button. The view stays attached and the drop flag is unchanged.
     */
    fun dismiss() {
        floatingViewHolder.hide()
    }

    /**
     * Receives the click, with this container passed so the receiver can call release, show or
     * dismiss.
     */
    interface IDummyCashButtonAction {
        fun onClicked(container: DummyCashButtonContainer)
    }

    companion object {
        /**
         * Creating attaches the view to the activity and shows the button at once.
         */
        fun create(activity: Activity, action: IDummyCashButtonAction): DummyCashButtonContainer {
            return DummyCashButtonContainer(activity, action)
        }
    }
}
