/*
 * Long-click listener that returns true, so every long press is consumed here.
 */
package ad.tasks;

import android.view.View;

public final class LongClickBlocker implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
