/*
 * Click handler that switches the alarm list's ViewPager. Type 0 selects
 * AlarmListActivity.TAB_FIRST, and any other type selects page index 1. The binding is held for
 * the listener's lifetime, so it must be the binding of the activity whose pager should move.
 */
package com.renritix.tvmaster.view.alarmlist;

import android.view.View;

import com.renritix.tvmaster.databinding.ActivityAlarmListBinding;

public final class AlarmListPageClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityAlarmListBinding binding;

    public AlarmListPageClickListener(ActivityAlarmListBinding activityAlarmListBinding, int type) {
        this.type = type;
        this.binding = activityAlarmListBinding;
    }

    @Override
    public final void onClick(View view) {
        ActivityAlarmListBinding activityAlarmListBinding = this.binding;
        switch (this.type) {
            case 0:
                activityAlarmListBinding.viewPager.setCurrentItem(AlarmListActivity.TAB_FIRST);
                return;
            default:
                activityAlarmListBinding.viewPager.setCurrentItem(1);
                return;
        }
    }
}
