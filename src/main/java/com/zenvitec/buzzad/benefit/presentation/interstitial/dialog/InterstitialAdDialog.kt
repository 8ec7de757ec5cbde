/*
 * The interstitial screen shown as a dialog. It lays its ads out in a vertical LinearLayoutManager
 * list and reads the unit id from its own extra key.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial.dialog

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdActivity

/**
 * The interstitial as a dialog: its one ad.
 */
class InterstitialAdDialog : InterstitialAdActivity() {
    override val unitIdExtra = EXTRA_UNIT_ID

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(this)

    companion object {
        // The caller's intent must carry the unit id under this key.
        const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog.EXTRA_UNIT_ID"
    }
}
