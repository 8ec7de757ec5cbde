/*
 * A dialog button handler chosen by mode: 0 stores the dontshowagain preference and dismisses, 1
 * does nothing, 2 only dismisses, and any other mode saves the clicked index as the list view's
 * tag.
 */
package com.renritix.tvmaster.view.main

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.pixplicity.easyprefs.library.Prefs

class DialogButtonListener(private val mode: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (mode) {
            0 -> {

                Prefs.putBoolean("dontshowagain", true)
                di.dismiss()
            }
            1 -> {
                // this button leaves the dialog as it is
            }
            2 -> {
                di.dismiss()
            }
            else -> (di as AlertDialog).listView.tag = i
        }
    }
}
