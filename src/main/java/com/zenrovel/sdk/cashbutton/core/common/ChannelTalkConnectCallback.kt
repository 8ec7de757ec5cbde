/*
 * Handed to the Channel Talk boot as its OnBootListener; the activity reference is kept until the
 * boot completes.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zoyi.channel.plugin.android.ChannelIO
import com.zoyi.channel.plugin.android.ChannelPluginCompletionStatus
import com.zoyi.channel.plugin.android.OnBootListener

/** The end of a Channel Talk boot: when asked to, the chat opens once the boot succeeded. */
internal class ChannelTalkConnectCallback(private val openTalk: Boolean, private val activity: Activity) : OnBootListener {
    override fun onCompletion(status: ChannelPluginCompletionStatus) {
        LogTracer.i { "ChannelTalkHelper -> connect -> onCompletion { status: $status, openTalk: $openTalk }" }
        // Any status but SUCCESS, or openTalk false, ends with only the log line, and the chat
        // stays closed.
        if (openTalk && status == ChannelPluginCompletionStatus.SUCCESS) ChannelIO.open(activity)
    }
}
