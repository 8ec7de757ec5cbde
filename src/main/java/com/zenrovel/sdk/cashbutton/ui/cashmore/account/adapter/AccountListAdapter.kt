/*
 * Binds UserAppItemEntity rows that show each app's name. A row whose appID matches the SDK's
 * appID, after login verification, is highlighted, marked connected and made unclickable. Every
 * other row reports a click through callback. When the host activity is a ProfileAppLinkActivity,
 * LoginAnotherAccountPopupDialog runs first, and callback is called only when that popup reports
 * true.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account.adapter

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.UserAppItemEntity
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoginAnotherAccountPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmAccountItemRowBinding
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileAppLinkActivity

internal class AccountListAdapter(val activity: Activity, val callback: (entity: UserAppItemEntity) -> Unit) :
    RecyclerView.Adapter<AccountListAdapter.ItemViewHolder>() {

    /**
     * setList only swaps the reference and does not notify observers, so callers set the list
     * before the adapter is attached.
     */
    private var appList: List<UserAppItemEntity> = mutableListOf()
    /**
     * Decided once from the activity type at construction and used by every row click.
     */
    private val needPasswordVerification: Boolean = activity is ProfileAppLinkActivity

    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        LogTracer.d { "$Companion -> onBindViewHolder" }
        holder.bindView(this.appList[i])
    }

    fun setList(appList: List<UserAppItemEntity>) {
        this.appList = appList
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        LogTracer.d { "$Companion -> onCreateViewHolder" }
        val itemBinding = AvtCmAccountItemRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ItemViewHolder(binding = itemBinding)
    }

    override fun getItemCount(): Int {
        return this.appList.size
    }

    inner class ItemViewHolder(private val binding: AvtCmAccountItemRowBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Captured from the freshly inflated row, before any bind changes it, so a recycled holder
         * can restore the layout's original color and visibility.
         */
        private val defaultNameColors = binding.avtCmAirTvName.textColors
        private val defaultConnectedVisibility = binding.avtCmAirTvConnected.visibility

        private fun onItemClick(adapter: AccountListAdapter, entity: UserAppItemEntity, view: View) {
            if (adapter.needPasswordVerification) {
                LoginAnotherAccountPopupDialog(
                    adapter.activity,
                    entity.appName
                ) {
                    // Only a true result from the popup goes on to the callback; false leaves the
                    // selection unmade.
                    if (it)
                        adapter.callback(entity)
                }.show()
            } else
                adapter.callback(entity)
        }

        fun bindView(entity: UserAppItemEntity) {
            this.binding.avtCmAirTvName.text = entity.appName
            // For example, with isLoginVerify true and entity.appID equal to ZenrovelSDK.appID,
            // the row turns blue and shows the connected label. An empty entity appID never
            // matches.
            if (ZenrovelSDK.isLoginVerify && entity.appID.isNotEmpty() && entity.appID == ZenrovelSDK.appID) {
                this.binding.avtCmAirTvName.setTextColor(Color.parseColor("#0091EA"))
                this.binding.avtCmAirTvConnected.visibility = View.VISIBLE
                // Both branches set color, visibility and listener on every bind because holders
                // are reused across rows, and stale values would otherwise carry over.
                itemView.setOnClickListener(null)
            } else {
                this.binding.avtCmAirTvName.setTextColor(defaultNameColors)
                this.binding.avtCmAirTvConnected.visibility = defaultConnectedVisibility
                itemView.setOnClickListener { onItemClick(this@AccountListAdapter, entity, it) }
            }
        }
    }

    companion object {
        const val NAME = "AccountListAdapter"
    }
}
