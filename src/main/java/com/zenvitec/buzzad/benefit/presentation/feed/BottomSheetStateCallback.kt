/*
 * Dismisses the owning feed dialog fragment when its bottom sheet reaches the hidden state, for
 * example after being dragged down.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetStateCallback(private val fragment: FeedBottomSheetDialogFragment) :
    BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {}

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Every other state, including collapsed and dragging, is ignored.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            fragment.dismiss()
        }
    }
}
