/*
 * Logs an ad-click analytics event whose label depends on useKt, then opens url in the browser;
 * url is read at click time, so a later change to its element is used.
 */
package com.renritix.tvmaster.view.main

import android.view.View
import com.renritix.tvmaster.util.GAHelper
import com.renritix.tvmaster.util.Util
import kotlin.jvm.internal.Ref

class AdClickListener(
    private val useKt: Boolean, private val url: Ref.ObjectRef<String>,
    private val activity: MainActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (useKt) GAHelper.sendEvent("광고측정", url.element, "KT사용자", 1L)
        else GAHelper.sendEvent("광고측정", url.element, "기타사용자", 1L)
        Util.gotoBrowser(activity, url.element)
    }
}
