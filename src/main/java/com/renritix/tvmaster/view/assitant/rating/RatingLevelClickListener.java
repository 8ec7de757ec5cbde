/*
 * Day selector for the rating screen: type 0 to 5 maps to day 1 to 6, and any other type maps to
 * day 7. A click writes the day to the activity's selectedDay field, highlights it, refilters the
 * adapter and redraws the list. RatingCheckBoxClickListener reads the same selectedDay, so a later
 * filter toggle keeps the chosen day.
 */
package com.renritix.tvmaster.view.assitant.rating;

import android.view.View;

public final class RatingLevelClickListener implements View.OnClickListener {
    public final int type;
    public final RatingActivity activity;

    public RatingLevelClickListener(RatingActivity ratingActivity, int type) {
        this.type = type;
        this.activity = ratingActivity;
    }

    @Override
    public final void onClick(View view) {
        RatingActivity ratingActivity = this.activity;
        switch (this.type) {
            case 0:
                // Example: type 0 sets selectedDay to 1. The field is written before filtering
                // because filterByDayOfWeek reads the field, not the literal.
                ratingActivity.selectedDay = 1;
                ratingActivity.highlightDay(1);
                ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                // notifyDataSetChanged comes after the filter call, so the list redraws from the
                // refiltered data.
                ratingActivity.getAdapter().notifyDataSetChanged();
                return;
            case 1:
                ratingActivity.selectedDay = 2;
                ratingActivity.highlightDay(2);
                ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                ratingActivity.getAdapter().notifyDataSetChanged();
                return;
            case 2:
                ratingActivity.selectedDay = 3;
                ratingActivity.highlightDay(3);
                ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                ratingActivity.getAdapter().notifyDataSetChanged();
                return;
            case 3:
                ratingActivity.selectedDay = 4;
                ratingActivity.highlightDay(4);
                ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                ratingActivity.getAdapter().notifyDataSetChanged();
                return;
            case 4:
                ratingActivity.selectedDay = 5;
                ratingActivity.highlightDay(5);
                ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                ratingActivity.getAdapter().notifyDataSetChanged();
                return;
            case 5:
                ratingActivity.selectedDay = 6;
                ratingActivity.highlightDay(6);
                ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                ratingActivity.getAdapter().notifyDataSetChanged();
                return;
            // The default branch covers type 6 and every other value, including negative ones, so
            // every click sets some day.
            default:
                ratingActivity.selectedDay = 7;
                ratingActivity.highlightDay(7);
                ratingActivity.getAdapter().filterByDayOfWeek(ratingActivity.selectedDay);
                ratingActivity.getAdapter().notifyDataSetChanged();
                return;
        }
    }
}
