/*
 * Shows the user's apps in a full-screen dialog that the default cancel path does not close.
 * Picking a row hands that app's authCode to the caller's callback and then dismisses the dialog.
 * The adapter is built once at construction. On each show() it is given the app list and attached,
 * with a vertical LinearLayoutManager, to the wrapper list view.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.UserAppItemEntity
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmSelectAppsDialogBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.adapter.AccountListAdapter

internal class CashMoreSelectAppsDialog(activity: Activity, private val apps: List<UserAppItemEntity>, callback: (String) -> Unit) :
    BaseCustomDialog<AvtCmSelectAppsDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    private val accountListAdapter: AccountListAdapter =
        AccountListAdapter(activity) {
            callback(it.authCode)
            dismiss()
        }

    init {
        window?.let {
            val params = WindowManager.LayoutParams()
            params.copyFrom(it.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
        setCancelable(false)
    }

    private fun onPreDialogShow() {
        // The list is set before the adapter is attached, so the first layout already sees every
        // app.
        this.accountListAdapter.setList(this.apps)

        binding.avtCmSadWrapList.listLayoutManager = (
            LinearLayoutManager(
                context
            )
        )
        // This tells the list that item changes will not alter its own size, letting it skip
        // resizing work.
        binding.avtCmSadWrapList.setListHasFixedSize(true)
        binding.avtCmSadWrapList.setListAdapter(this.accountListAdapter)
    }

    override fun show() {
        this.onPreDialogShow()
        super.show()
    }

    companion object {
        const val NAME = "CashMoreSelectAppsDialog"
    }
}
