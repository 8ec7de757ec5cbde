/*
 * A plain call-to-action view: one centred TextView that fills its width and whose text the three
 * render methods set. Subclasses override the render methods to draw richer content.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

/**
 * A native ad's call-to-action button: the action and the points still to earn.
 */
open class CtaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Protected so a subclass can keep writing to it, and the text property keeps reading it, even
     * after the subclass swaps in its own layout.
     */
    protected val textView: TextView = TextView(context).apply { gravity = Gravity.CENTER }

    val text: CharSequence
        get() = textView.text

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    open fun renderView(callToAction: String?, reward: Int) {
        // With "Install" and reward 100 this shows "Install +100". A null action with reward 0
        // shows an empty string.
        textView.text = if (reward > 0) "${callToAction.orEmpty()} +$reward" else callToAction.orEmpty()
    }

    open fun renderViewRewardNotAvailableState(callToAction: String?) {
        textView.text = callToAction.orEmpty()
    }

    open fun renderViewParticipatedState(callToAction: String?) {
        // Shows only the action text, the same as the no-reward state.
        textView.text = callToAction.orEmpty()
    }
}
