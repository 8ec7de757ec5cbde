/*
 * Shows the drawn number in an alert and reports when it closes. show puts the number in the
 * fragment's arguments, hands the listener to the new instance, and shows it under TAG.
 * onCreateDialog reads the number back, and onDismiss calls the listener after the framework's own
 * dismissal has run.
 */
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenvitec.buzzad.benefit.pop.R

/** Shows the number just drawn; the listener hears when it is closed. */
class PottoDrawnNumberDialogFragment : DialogFragment() {
    interface PottoDialogDissmissListner {
        fun onDismissed()
    }

    private var dismissListener: PottoDialogDissmissListner? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws if the fragment was not made through show. A bundle without the
        // key would read as 0.
        val number = requireArguments().getInt(KEY_NUMBER)
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.pop_potto_title)
            .setMessage(getString(R.string.pop_potto_drawn_number, number))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every way the dialog closes reaches here, because the OK button has no listener of its
        // own.
        dismissListener?.onDismissed()
    }

    companion object {
        private const val KEY_NUMBER = "number"
        const val TAG = "PottoDrawnNumberDialogFragment"

        @JvmStatic
        fun show(activity: FragmentActivity, number: Int, dismissListener: PottoDialogDissmissListner) {
            PottoDrawnNumberDialogFragment().apply {
                arguments = Bundle().apply { putInt(KEY_NUMBER, number) }
                this.dismissListener = dismissListener
            }.show(activity.supportFragmentManager, TAG)
        }
    }
}
