/*
 * Provides the cash pop toolbar. getView inflates a custom toolbar layout, loads its logo, wires
 * an inquiry button and returns the inflated root. The logo step also broadcasts a request to
 * close system dialogs on Android versions below 12.
 */
package com.zenrovel.sdk.cashbutton.ui.common.poppopbox.cashpop

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

class CashPopToolBarHolder : DefaultPopToolbarHolder(), FeedToolbarHolder {

    companion object {
        const val NAME = "CashPopToolBarHolder"
    }

    override fun getView(activity: Activity, unitId: String): View {
        // Inflated with no parent, then cast to ViewGroup so the helpers below can search its
        // children.
        val toolbarView = activity.layoutInflater.inflate(R.layout.avtcb_ly_component_cashpop_custom_toolbar, null)
        (toolbarView as ViewGroup).run {
            loadingLogo(activity, this)
            findViewById<View>(R.id.avt_cp_ccct_cashpop_iv_toolbar_buttonInquiry).apply {
                setOnClickListener {
                    // The inquiry uses the pop unit ID from settings; the unitId passed to getView
                    // is not used here.
                    showInquiry(activity, AppConstants.Setting.Advertise.network.zenvitec.popUnitID)
                }
            }
        }
        return toolbarView
    }

    /**
     * Runs inside getView before the toolbar is returned, so the logo request and the dialog
     * broadcast happen every time a toolbar is built.
     */
    private fun loadingLogo(activity: Activity, view: ViewGroup) {
        LogTracer.i {
            "$NAME --> loadingLogo : ${AppConstants.Setting.PopPopBox.cashPopLogo}"
        }

        val logoView = view.findViewById<View>(R.id.avt_cp_ccct_cashpop_iv_toolbar_header) as ImageView
        val logoURL = AppConstants.Setting.PopPopBox.cashPopLogo
        // The logo URL comes from settings; the bundled drawable shows when it can't be loaded.
        with(
            Glide.with(activity)
                .load(logoURL)
                .error(R.drawable.avtcb_pop_cashbutton_logo)
        ) {
            // into starts the Glide request for the settings URL and shows the result in the
            // header image view.
            this.into(logoView)
        }

        // Close open system dialogs (only allowed below Android 12)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            activity.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        }
    }
}
