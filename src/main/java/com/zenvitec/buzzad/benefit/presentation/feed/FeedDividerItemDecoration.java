/*
 * Draws a colored line under feed rows in a RecyclerView. Its color, height and horizontal margin
 * come from the theme looked up by the config's unit id. onDraw reads the theme again on every
 * pass, so a theme change shows on the next redraw. A row gets no line when it or the next visible
 * row is a UI view type, or when it is hidden or has zero height.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem;

public class FeedDividerItemDecoration extends RecyclerView.ItemDecoration {
    @NonNull
    public final LinearLayoutManager layoutManager;
    @NonNull
    public final FeedConfig config;
    @NonNull
    public final ColorDrawable dividerDrawable;

    public FeedDividerItemDecoration(@NonNull FeedConfig config, @NonNull LinearLayoutManager layoutManager) {
        this.config = config;
        this.layoutManager = layoutManager;
        dividerDrawable = new ColorDrawable();
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Looked up on every draw pass rather than once at construction.
        final BuzzAdFeedTheme theme = FeedThemeManager.get(config.getUnitId());

        dividerDrawable.setColor(ContextCompat.getColor(parent.getContext(), theme.getSeparatorColor()));
        int dividerMargin = parent.getContext().getResources().getDimensionPixelSize(theme.getSeparatorHorizontalMargin());
        int left = parent.getPaddingLeft() + dividerMargin;
        // For example, width 1080, zero padding and a margin of 48 give left 48 and right 1032.
        int right = parent.getWidth() - parent.getPaddingRight() - dividerMargin;

        // Only children attached to the layout are visited, so rows scrolled off screen get no
        // line.
        int childCount = layoutManager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            int viewType = layoutManager.getItemViewType(child);

            // Next visible child after this one, or null if there is none
            View nextChild = null;
            for (int j = i + 1; j < parent.getChildCount(); j++) {
                nextChild = parent.getChildAt(j);
                if (nextChild.getVisibility() == View.VISIBLE) {
                    break;
                }
                // Cleared so that, when no later child is visible, nextChild ends as null rather
                // than the last hidden child.
                nextChild = null;
            }

            // A row directly above a UI-type row gets no line, so nothing is drawn on top of such
            // items.
            if (nextChild != null && FeedListItem.isUiViewType(layoutManager.getItemViewType(nextChild))) {
                continue;
            }

            if (FeedListItem.isUiViewType(viewType)) {
                continue;
            }

            // Hidden or unmeasured rows are skipped so no line is drawn at a stale or empty
            // position.
            if (child.getVisibility() != View.VISIBLE || child.getMeasuredHeight() == 0) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            int dividerHeight = parent.getContext().getResources().getDimensionPixelSize(theme.getSeparatorHeight());
            // The line starts below the child's bottom margin. For example, bottom 400, margin 8
            // and height 2 give top 408 and bottom 410.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;

            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(c);
        }
    }
}
