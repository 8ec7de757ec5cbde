/*
 * Reuses DashboardItemView but shrinks its picture from 96 to 72 pixels square; this init runs
 * after the parent's, so it replaces those layout params.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet

/** A dashboard tile of the channeling (CashMore) dashboard: the same tile, its picture smaller. */
class CashMoreDashboardItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : DashboardItemView(context, attrs) {
    init {
        image.layoutParams = LayoutParams(72, 72)
    }
}
