/*
 * Shows a plain alert with the potto title and the tutorial text. Its OK button has no listener,
 * so tapping it only closes the dialog. The fragment reads no arguments, so it needs none.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenvitec.buzzad.benefit.pop.R

/** How potto is played. */
class PottoTutorialDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.pop_potto_title)
            .setMessage(R.string.pop_potto_tooltip_tutorial)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
