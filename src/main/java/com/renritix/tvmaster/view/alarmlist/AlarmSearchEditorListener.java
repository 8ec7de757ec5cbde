/*
 * Editor-action handler for the alarm search field that hides the soft keyboard for searchInput on
 * any action. Both type branches run the same call, so type makes no difference to the behaviour.
 * Returning false tells TextView the action was not consumed, so the default handling for that
 * action still runs.
 */
package com.renritix.tvmaster.view.alarmlist;

import android.view.KeyEvent;
import android.widget.TextView;

import com.renritix.tvmaster.databinding.FragmentAlarmListBinding;
import com.renritix.tvmaster.util.SoftInputUtils;

public final class AlarmSearchEditorListener implements TextView.OnEditorActionListener {
    public final FragmentAlarmListBinding binding;

    public AlarmSearchEditorListener(FragmentAlarmListBinding fragmentAlarmListBinding, int type) {
        this.type = type;
        this.binding = fragmentAlarmListBinding;
    }

    public final int type;

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        FragmentAlarmListBinding fragmentAlarmListBinding = this.binding;
        switch (this.type) {
            case 0:
                SoftInputUtils.INSTANCE.hideSoftInput(fragmentAlarmListBinding.searchInput);
                return false;
            default:
                SoftInputUtils.INSTANCE.hideSoftInput(fragmentAlarmListBinding.searchInput);
                return false;
        }
    }
}
