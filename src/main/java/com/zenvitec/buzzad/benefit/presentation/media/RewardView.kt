/*
 * Abstract frame layout for showing a reward: each subclass supplies the text view and image view
 * that hold it, and the theme is the global one unless a subclass overrides it.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

abstract class RewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    open val zenvitecTheme: ZenvitecTheme<*>
        get() = BuzzAdTheme.globalTheme

    abstract fun rewardTextView(): TextView
    abstract fun rewardImageView(): ImageView
}
