/*
 * Gives every RecyclerView item zero spacing on all four sides.
 */
package com.renritix.tvmaster.view.common.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The rectangle is overwritten after the super call, so each side ends at zero regardless
        // of what the base class wrote.
        outRect.set(0, 0, 0,0);
    }
}
