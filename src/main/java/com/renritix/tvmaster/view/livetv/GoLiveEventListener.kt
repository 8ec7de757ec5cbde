package com.renritix.tvmaster.view.livetv

import android.app.Activity
import com.renritix.tvmaster.model.http.ResultLiveTVList
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.common.action_dialog.ActionDialog

/**
 * Tap on a source in the live channel's action dialog: the source at that row (same order as the
 * dialog's items) is opened through its link (Util.openTV, ACTION_VIEW).
 */
class GoLiveEventListener(
    val activity: Activity,
    val channels: List<ResultLiveTVList.LiveChannels>,
) : ActionDialog.OnEventListener {
    override fun onClick(pos: Int, actionResult: ActionDialog.ActionItem) {
        val channel = channels[pos]
        Util.openTV(activity, channel.name, channel.source, channel.link)
    }
}
