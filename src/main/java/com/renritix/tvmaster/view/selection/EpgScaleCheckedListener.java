/*
 * Applies one of three preset EPG display scales when a radio button is checked. Each preset
 * writes font size, channel width and program scale together to the shared EPGSetting instance.
 */
package com.renritix.tvmaster.view.selection;

import android.widget.RadioGroup;

import com.renritix.tvmaster.R;
import com.renritix.tvmaster.model.setting.EPGSetting;

public final class EpgScaleCheckedListener implements RadioGroup.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        if (checkId == R.id.radio_1) {
            EPGSetting.INSTANCE.setFontSize(9);
            EPGSetting.INSTANCE.setChWidth(80);
            EPGSetting.INSTANCE.setProgramScale(5);
        }
        else if (checkId == R.id.radio_2) {
            // radio_2 and radio_3 share a channel width of 120 and differ only in font size and
            // program scale.
            EPGSetting.INSTANCE.setFontSize(13);
            EPGSetting.INSTANCE.setChWidth(120);
            EPGSetting.INSTANCE.setProgramScale(4);
        }
        else if (checkId == R.id.radio_3) {
            // Any other checked id, including -1 when the group is cleared, leaves the settings
            // unchanged.
            EPGSetting.INSTANCE.setFontSize(15);
            EPGSetting.INSTANCE.setChWidth(120);
            EPGSetting.INSTANCE.setProgramScale(3);
        }
    }
}
