/*
 * Toggles the selected state of one of four option views in the program popup, chosen by the index
 * given at construction: 0 through 3 map to rippleOption5 through rippleOption8.
 */
package com.renritix.tvmaster.view.program_popup;

import android.view.View;

import com.renritix.tvmaster.databinding.ActivityProgramPopup2Binding;

public final class ToggleSelectClickListener implements View.OnClickListener {
    public final int index;
    public final ActivityProgramPopup2Binding binding;

    public ToggleSelectClickListener(ActivityProgramPopup2Binding binding, int index) {
        this.index = index;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        if (index == 0) {
            binding.rippleOption5.setSelected(!binding.rippleOption5.isSelected());
        }
        else if (index == 1) {
            binding.rippleOption6.setSelected(!binding.rippleOption6.isSelected());
        } else if (index == 2){
            binding.rippleOption7.setSelected(!binding.rippleOption7.isSelected());
        } else {
            binding.rippleOption8.setSelected(!binding.rippleOption8.isSelected());
        }
    }
}
