/*
 * Switches a program popup between two option panels as its radio group changes and stores the
 * choice under the "openLast" preference. Checking rb_retain shows the top panel and stores 0. Any
 * other choice shows the bottom panel and stores 1, but only for a program with a non-empty name,
 * and only after a toast whose text depends on the program's rebroadcast info. A program without a
 * name gets a toast, and the group is forced back to rb_retain.
 */
package com.renritix.tvmaster.view.program_popup;

import android.view.View;
import android.widget.RadioGroup;

import com.renritix.tvmaster.R;
import com.renritix.tvmaster.databinding.ActivityProgramPopup2Binding;
import com.renritix.tvmaster.util.Util;
import com.pixplicity.easyprefs.library.Prefs;

public final class NotifyCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final ActivityProgramPopup2Binding binding;
    public final ProgramPopupActivity activity;

    public NotifyCheckedListener(ActivityProgramPopup2Binding binding, ProgramPopupActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        if (checkId == R.id.rb_retain) {
            binding.topPanel.setVisibility(View.VISIBLE);
            binding.bottomPanel.setVisibility(View.GONE);
            Prefs.putInt("openLast", 0);
        } else {
            if (activity.getProgram().getName() != null && activity.getProgram().getName().length() >= 1) {
                // The value 3 selects the shorter message. Every other value gets the longer
                // message, shown with the flag set to true.
                if (activity.getProgram().getInfoREBROAD() == 3L) {
                    Util.INSTANCE.toast("반복알림은 본방송 알림만 옵니다.", false);
                } else {
                    Util.INSTANCE.toast("현재 채널에서 본방송(재방송X)이 시작될 때 알림이 옵니다.\n\n일부 프로그램은 많은 알림을 받을 수 있습니다. 이용에 참고해주세요!", true);
                }
                binding.topPanel.setVisibility(View.GONE);
                binding.bottomPanel.setVisibility(View.VISIBLE);
                Prefs.putInt("openLast", 1);
            } else {
                Util.INSTANCE.toast("해당프로그램은 반복알림 등록이 안됩니다. ", false);
                // Re-checking rb_retain fires this listener again, which runs the first branch and
                // restores the top panel.
                binding.optionGroup.check(R.id.rb_retain);
            }
        }
    }
}
