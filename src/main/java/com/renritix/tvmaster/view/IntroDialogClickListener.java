package com.renritix.tvmaster.view;

import android.content.DialogInterface;
import android.content.Intent;

public final class IntroDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final IntroActivity activity;

    public IntroDialogClickListener(IntroActivity introActivity, int i) {
        this.type = i;
        this.activity = introActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        IntroActivity introActivity = this.activity;
        // Type 0 opens the exact-alarm settings; any other value only dismisses the dialog and
        // moves on.
        switch (this.type) {
            case 0:
                int i2 = IntroActivity.INIT_MARKER;
                // The intro moves on before settings open, so returning from settings does not
                // bring back the dialog.
                introActivity.navigateToNextScreen();
                Intent intent = new Intent();
                intent.setAction("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                introActivity.startActivity(intent);
                dialogInterface.dismiss();
                return;
            default:
                int i3 = IntroActivity.INIT_MARKER;
                dialogInterface.dismiss();
                introActivity.navigateToNextScreen();
                return;
        }
    }
}
