/*
 * Adds space only outside the outermost chips, converting 16dp to pixels for each view, e.g.
 * density 2.75 gives 44px.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Keeps the feed's filter bar off the screen edges: 16dp before the first chip and after the last. */
class FilterItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val edge = (16 * view.resources.displayMetrics.density).toInt()
        val position = parent.getChildAdapterPosition(view)
        if (position == 0) outRect.left = edge
        // A lone chip matches both checks and gets both margins.
        if (position == state.itemCount - 1) outRect.right = edge
    }
}
