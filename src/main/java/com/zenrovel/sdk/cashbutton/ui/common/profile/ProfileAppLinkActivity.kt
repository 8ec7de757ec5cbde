/*
 * Shows the user's linked apps and lets them switch into one after a password check. onCreate sets
 * up the list container and requests the app list from ApiAccount, attaching the adapter only once
 * items arrive. Selecting an item opens CashMorePasswordInputDialog with that item's auth code. A
 * successful response replaces CashButtonConfig's channeling callback and appData, then starts the
 * cash button flow. This screen finishes when that flow reports success.
 */
package com.zenrovel.sdk.cashbutton.ui.common.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonChannelingCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.extension.safeFinish
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyProfileAppLinkActivityBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMorePasswordInputDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.adapter.AccountListAdapter
import com.zenrovel.sdk.cashbutton.ui.common.base.AppBaseActivity

internal class ProfileAppLinkActivity : AppBaseActivity<AvtcbLyProfileAppLinkActivityBinding>() {

    /**
     * The click lambda receives the chosen item, whose authCode goes both to the password dialog
     * and into the new appData.
     */
    private val accountListAdapter = AccountListAdapter(activity = this) { copyUserAppItemEntity ->
        CashMorePasswordInputDialog(activity = this, authCode = copyUserAppItemEntity.authCode, callback = { response ->
            if (response.success) {
                // Inside apply, appData is assigned before the chain continues, so the safe call
                // that follows sets accountData on the object just created here. A failed password
                // response does nothing.
                CashButtonConfig
                    .apply {
                        // Captured as a local so the callback object below refers to this screen
                        // rather than to the anonymous object's own this.
                        val activity = this@ProfileAppLinkActivity
                        this.cashButtonChannelingCallback = object : ICashButtonChannelingCallback {
                            // A failed channeling flow leaves this screen open.
                            override fun onFailure() {
                                // no action..
                            }

                            override fun onSuccess() {
                                activity.safeFinish()
                            }
                        }
                        this.appData = ZenrovelAppData(
                            authCode = copyUserAppItemEntity.authCode
                        )
                    }
                    .appData?.accountData = response.makeAccountData()
                // Runs only after both config fields are set in the block above.
                CashButtonConfig.start(activity = this@ProfileAppLinkActivity)
            }
        }).show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpPalaHeader.actionBack {
            this@ProfileAppLinkActivity.safeFinish()
        }

        // The layout manager is set up before the request, so the list can render as soon as the
        // adapter is attached.
        binding.avtCpPalaWrapList.apply {
            this.listLayoutManager = LinearLayoutManager(this@ProfileAppLinkActivity, RecyclerView.VERTICAL, false)
            this.setListHasFixedSize(true)
        }

        ApiAccount.postSwitchAppList(object : IEnvelopeCallback<ResUserApps> {
            override fun onFailure(failure: EnvelopeFailure) {
                failure.showToast(this@ProfileAppLinkActivity)
            }

            // Items are loaded into the adapter before it is attached, so the list shows the full
            // data on its first layout. On failure only a toast appears, and the list stays
            // without an adapter.
            override fun onSuccess(success: ResUserApps) {
                accountListAdapter.setList(success.linkAppItems)
                binding.avtCpPalaWrapList.setListAdapter(accountListAdapter)
            }
        })
    }

    companion object {
        const val NAME = "ProfileAppLinkActivity"

        fun start(activity: Activity) {
            activity.start(
                intent = Intent(activity, ProfileAppLinkActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP),
                transition = ActivityTransitionType.NONE.value, finish = false
            )
        }
    }
}
