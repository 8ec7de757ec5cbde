/*
 * Shows a dialog fragment for the attendance box that closes on its close icon and opens
 * AttendanceBoxViewActivity when AppDataStore reports the box as available. onCreateView inflates
 * the layout first, and onActivityCreated then looks up the buttons in that inflated view to
 * attach click handlers.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment as BaseDialogFragment
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.ui.common.attendancebox.AttendanceBoxViewActivity

class AttendanceBoxPopupDialog : BaseDialogFragment() {

    companion object {
        const val NAME = "AttendanceBoxPopupDialog"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The lookups are null-safe, so a missing view or id leaves that button without a handler.
        this.view?.findViewById<ImageView>(R.id.avt_cp_cabpdl_iv_close)?.setOnClickListener {
            dismiss()
        }

        view?.findViewById<Button>(R.id.avt_cp_cabpdl_attendance_box_exe_button)?.setOnClickListener {
            // Availability is read at click time, not when the dialog opens.
            if (AppDataStore.AttendanceBox.isAvailable) {
                AttendanceBoxViewActivity.start(requireActivity(), false)
                // The dialog is dismissed only after the activity starts; when the box is
                // unavailable it stays open and shows a snackbar message instead.
                dismiss()
            } else {
                activity?.showSnackBar(R.string.zenrovel_string_attendance_box_toast_is_not_available_info_message_in_popup)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.avtcb_ly_component_attendance_box_popup_dialog, container, false)
    }
}
