/*
 * Implements the live channel action dialog's OnEventListener and carries an Activity and a list
 * of LiveChannels as public values; onClick receives the tapped row's position and its ActionItem.
 */
package com.renritix.tvmaster.view.livetv

import android.app.Activity
import com.renritix.tvmaster.model.http.ResultLiveTVList
import com.renritix.tvmaster.view.common.action_dialog.ActionDialog

/**
 * Listener of the live channel's action dialog: it carries the screen and the channel's sources
 * (same order as the dialog's items), and ActionDialog opens the tapped row's source through its
 * link with them (Util.openTV, ACTION_VIEW).
 */
class GoLiveEventListener(
    val activity: Activity,
    val channels: List<ResultLiveTVList.LiveChannels>,
) : ActionDialog.OnEventListener {
    override fun onClick(pos: Int, actionResult: ActionDialog.ActionItem) {
    }
}
