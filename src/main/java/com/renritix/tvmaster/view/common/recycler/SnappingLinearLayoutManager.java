/*
 * Makes a LinearLayoutManager's smooth scrolls finish with the target item aligned to the start of
 * the list. Each call to smoothScrollToPosition creates a fresh TopSnappedSmoothScroller. That
 * scroller asks the enclosing manager for the scroll direction and uses start alignment as its
 * vertical snap preference.
 */
package com.renritix.tvmaster.view.common.recycler;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegating to the outer manager tells the scroller which way to move toward a
            // position that is not yet laid out.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        // Snap preference: align the target with the start of the list.
        @Override
        public final int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    public SnappingLinearLayoutManager(int orientation) {
        // No context is passed, and reverseLayout is false, so items are laid out from the start.
        super(null, orientation, false);
    }

    // Scrolls to the given position using a TopSnappedSmoothScroller.
    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TopSnappedSmoothScroller topSnappedSmoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        topSnappedSmoothScroller.setTargetPosition(position);

        startSmoothScroll(topSnappedSmoothScroller);
    }
}
