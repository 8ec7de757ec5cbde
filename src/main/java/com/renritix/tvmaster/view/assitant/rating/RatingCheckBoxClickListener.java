/*
 * Click handler for the rating screen's three filter boxes, checkG, checkJ and checkC, chosen by
 * type 0, 1 or any other value. When a click stands, the box's new state is saved to Prefs under
 * its own key. The activity's adapter is then refiltered for the shared selectedDay and told to
 * redraw.
 */
package com.renritix.tvmaster.view.assitant.rating;

import android.view.View;
import android.widget.CheckedTextView;

import com.renritix.tvmaster.databinding.ActivityRatingBinding;
import com.pixplicity.easyprefs.library.Prefs;

public final class RatingCheckBoxClickListener implements View.OnClickListener {
    public final int type;
    public final RatingActivity activity;
    public final ActivityRatingBinding binding;

    public RatingCheckBoxClickListener(ActivityRatingBinding activityRatingBinding, RatingActivity ratingActivity, int type) {
        this.type = type;
        this.binding = activityRatingBinding;
        this.activity = ratingActivity;
    }

    // Toggles a filter; if that would leave none checked, the toggled one is checked again.
    @Override
    public final void onClick(View view) {
        RatingActivity ratingActivity = this.activity;
        ActivityRatingBinding activityRatingBinding = this.binding;
        switch (this.type) {
            case 0: {
                CheckedTextView checkG = activityRatingBinding.checkG;
                checkG.setChecked(!checkG.isChecked());
                // Example: only G is checked and the user taps G. G becomes false while J and C
                // are false, so G is set back to true, and Prefs and the adapter are left as they
                // were.
                if (!checkG.isChecked() && !activityRatingBinding.checkJ.isChecked() && !activityRatingBinding.checkC.isChecked()) {
                    checkG.setChecked(true);
                } else {
                    // Only a click that stands reaches Prefs, so a reverted click never changes
                    // the stored value.
                    Prefs.putBoolean("checkG", checkG.isChecked());
                    // The filter runs before notifyDataSetChanged, so the redraw uses the
                    // adapter's state after filtering for the day chosen by
                    // RatingLevelClickListener.
                    ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                    ratingActivity.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            // Same toggle and guard as above, applied to checkJ and stored under the key checkJ.
            case 1: {
                CheckedTextView checkJ = activityRatingBinding.checkJ;
                checkJ.setChecked(!checkJ.isChecked());
                if (!activityRatingBinding.checkG.isChecked() && !checkJ.isChecked() && !activityRatingBinding.checkC.isChecked()) {
                    checkJ.setChecked(true);
                } else {
                    Prefs.putBoolean("checkJ", checkJ.isChecked());
                    ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                    ratingActivity.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            // Type 2, or any type other than 0 or 1, lands here and controls checkC.
            default: {
                CheckedTextView checkC = activityRatingBinding.checkC;
                checkC.setChecked(!checkC.isChecked());
                if (!activityRatingBinding.checkG.isChecked() && !activityRatingBinding.checkJ.isChecked() && !checkC.isChecked()) {
                    checkC.setChecked(true);
                } else {
                    Prefs.putBoolean("checkC", checkC.isChecked());
                    ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                    ratingActivity.getAdapter().notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
