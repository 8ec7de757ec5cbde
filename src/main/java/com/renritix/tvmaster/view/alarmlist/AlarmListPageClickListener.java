package com.renritix.tvmaster.view.alarmlist;

import android.view.View;

import com.renritix.tvmaster.databinding.ActivityAlarmListBinding;

public final class AlarmListPageClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityAlarmListBinding binding;

    public AlarmListPageClickListener(ActivityAlarmListBinding activityAlarmListBinding, int i) {
        this.type = i;
        this.binding = activityAlarmListBinding;
    }

    @Override
    public final void onClick(View view) {
        ActivityAlarmListBinding activityAlarmListBinding = this.binding;
        // Type 0 shows page 0, and any other value shows page 1, so a third page would need its
        // own case.
        switch (this.type) {
            case 0:
                int i = AlarmListActivity.TAB_FIRST;
                activityAlarmListBinding.viewPager.setCurrentItem(0);
                return;
            default:
                int i2 = AlarmListActivity.TAB_FIRST;
                activityAlarmListBinding.viewPager.setCurrentItem(1);
                return;
        }
    }
}
