package com.renritix.tvmaster.view.alarmlist;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renritix.tvmaster.databinding.FragmentAlarmListBinding;
import com.renritix.tvmaster.util.SoftInputUtils;

public final class AlarmSearchEditorListener implements TextView.OnEditorActionListener {
    public final FragmentAlarmListBinding binding;

    public AlarmSearchEditorListener(FragmentAlarmListBinding fragmentAlarmListBinding, int i) {
        this.type = i;
        this.binding = fragmentAlarmListBinding;
    }

    public final int type;

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        FragmentAlarmListBinding fragmentAlarmListBinding = this.binding;
        // Type 0 serves the first list fragment, and any other value serves the second. Both
        // behave the same.
        switch (this.type) {
            case 0:
                AlarmList1Fragment.Companion companion = AlarmList1Fragment.Companion;
                SoftInputUtils.INSTANCE.hideSoftInput(fragmentAlarmListBinding.searchInput);
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after the keyboard hides.
                return false;
            default:
                AlarmList2Fragment.Companion companion2 = AlarmList2Fragment.Companion;
                SoftInputUtils.INSTANCE.hideSoftInput(fragmentAlarmListBinding.searchInput);
                return false;
        }
    }
}
