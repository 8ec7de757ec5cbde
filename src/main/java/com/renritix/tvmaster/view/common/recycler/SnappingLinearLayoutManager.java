package com.renritix.tvmaster.view.common.recycler;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    /**
     * Inner rather than nested class so it can reach the enclosing layout manager.
     */
    public class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public final PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the enclosing manager, so the scroll direction follows its orientation
            // and layout direction.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        // Snap preference: align the target with the start of the list.
        @Override
        public final int l() {
            return SNAP_TO_START;
        }
    }

    /**
     * Only the orientation is configurable; other LinearLayoutManager options stay at their
     * defaults.
     */
    public SnappingLinearLayoutManager(int orientation) {
        super(orientation);
    }

    // Scrolls to the given position using a TopSnappedSmoothScroller.
    @Override
    public final void F0(RecyclerView recyclerView, int position) {
        // A new scroller is built for every call rather than reusing one instance.
        TopSnappedSmoothScroller topSnappedSmoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        topSnappedSmoothScroller.a = position;

        startSmoothScroll(topSnappedSmoothScroller);
    }
}
