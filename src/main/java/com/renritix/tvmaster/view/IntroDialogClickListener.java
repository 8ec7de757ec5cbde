/*
 * Button handler for an intro dialog: every branch dismisses the dialog and calls
 * navigateToNextScreen on IntroActivity. Type 0 also starts the system settings screen for the
 * exact-alarm permission. It navigates first and dismisses last, while the other branch dismisses
 * before navigating.
 */
package com.renritix.tvmaster.view;

import android.content.DialogInterface;
import android.content.Intent;

public final class IntroDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final IntroActivity activity;

    public IntroDialogClickListener(IntroActivity introActivity, int type) {
        this.type = type;
        this.activity = introActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        IntroActivity introActivity = this.activity;
        switch (this.type) {
            case 0:
                introActivity.navigateToNextScreen();
                Intent intent = new Intent();
                // The intent carries only this action string, with no package data.
                intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                introActivity.startActivity(intent);
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                introActivity.navigateToNextScreen();
                return;
        }
    }
}
