/*
 * Builds the pop feed toolbar. Each getView call does the same steps in order: inflate the custom
 * layout, fill the header image from the configured logo setting, broadcast a request to close
 * system dialogs, and wire the inquiry button. Every new toolbar view therefore repeats both the
 * logo request and the broadcast.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.bumptech.glide.b
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

internal class CashPopToolBarHolder : DefaultPopToolbarHolder(), FeedToolbarHolder {
    companion object {
        const val NAME = "CashPopToolBarHolder"
    }

    /**
     * Takes the toolbar root so the header ImageView is found inside this inflated view, not in
     * the activity's own hierarchy.
     */
    private fun loadingLogo(activity: Activity, view: ViewGroup) {
        LogTracer.i { "CashPopToolBarHolder --> loadingLogo : ${AppConstants.Setting.PopPopBox.cashPopLogo}" }

        // The chain receives the activity, the logo value from AppConstants, the bundled default
        // logo drawable and the header ImageView, in that order.
        b.t(activity).m(AppConstants.Setting.PopPopBox.cashPopLogo).k(R.drawable.zenrovel_ic_cashpop_logo_default).E0(
            view.findViewById<ImageView>(R.id.avt_cp_ccct_cashpop_iv_toolbar_header)
        )

        // dismiss open system dialogs such as the notification shade
        activity.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
    }

    override fun getView(activity: Activity, unitId: String): View {
        // Inflated with a null parent, so the view has no layout params until the framework
        // attaches it.
        val view = activity.layoutInflater.inflate(R.layout.avtcb_ly_component_cashpop_custom_toolbar, null) as ViewGroup

        loadingLogo(activity, view)

        val ivBtnInquiry = view.findViewById<View>(R.id.avt_cp_ccct_cashpop_iv_toolbar_buttonInquiry)
        ivBtnInquiry.setOnClickListener {
            // The unit id is read from the network settings on each click; the unitId argument of
            // getView is not used.
            showInquiry(activity, AppConstants.Setting.Advertise.network.zenvitec.popUnitID)
        }

        return view
    }
}
