/*
 * A Material Chip whose context has Theme_Zenvitec_BuzzResource applied over the caller's theme,
 * so the chipStyle default attribute resolves from that theme.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import com.google.android.material.chip.Chip

class ZenvitecChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.chipStyle
) : Chip(
    ContextThemeWrapper(context, R.style.Theme_Zenvitec_BuzzResource),
    attrs,
    defStyleAttr
)
