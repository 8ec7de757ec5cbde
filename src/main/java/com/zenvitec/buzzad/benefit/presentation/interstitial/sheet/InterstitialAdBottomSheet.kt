/*
 * The interstitial screen shown as a bottom sheet. It differs from the dialog only in its layout
 * manager and its own unit id extra key.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.sheet

import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdActivity
import com.zenvitec.buzzad.benefit.presentation.interstitial.ScaleLinearLayoutManager

/**
 * The interstitial as a bottom sheet: its ads side by side, the centred one full size.
 */
class InterstitialAdBottomSheet : InterstitialAdActivity() {
    override val unitIdExtra = EXTRA_UNIT_ID

    /**
     * Called once by the base activity in onCreate.
     */
    override fun createLayoutManager(): RecyclerView.LayoutManager = ScaleLinearLayoutManager(this)

    companion object {
        const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet.EXTRA_UNIT_ID"
    }
}
