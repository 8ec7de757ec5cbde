/*
 * A dialog button listener that opens the store page built from the running package name, so the
 * same code fits any application id.
 */
package com.renritix.tvmaster.view.main

import android.app.Activity
import android.content.DialogInterface
import com.pixplicity.easyprefs.library.Prefs
import com.renritix.tvmaster.util.Util

/**
 * Opens the app's store page. Mode 0 (the rate dialog) also stops the rate dialog from coming back;
 * mode 1 is the update dialog.
 */
class RateClickListener(private val activity: Activity, private val mode: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only mode 0 saves the "dontshowagain" flag, and it is saved before the store page opens;
        // any other mode only opens the page.
        if (mode == 0) Prefs.putBoolean("dontshowagain", true)
        Util.gotoBrowser(activity, "market://details?id=" + activity.packageName)
    }
}

/** The update dialog's name for the same listener. */
typealias RatePositiveListener = RateClickListener
