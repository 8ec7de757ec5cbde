/*
 * Wraps ChannelIO from the Channel Talk plugin so the SDK can start, boot, open and shut down a
 * support chat. Every path needs API level KITKAT or higher. Below that level, open falls back to
 * MessageDialogHelper.requestSuggestion and the other methods do nothing. If no session is
 * running, open boots one through connect.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.app.Application
import android.os.Build

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zoyi.channel.plugin.android.ChannelIO
import com.zoyi.channel.plugin.android.ChannelPluginSettings
import com.zoyi.channel.plugin.android.Profile

internal object ChannelTalkHelper {
    /**
     * Only shuts down a booted session, so a second call does nothing.
     */
    fun disconnect() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ChannelIO.isBooted()) {
            ChannelIO.shutdown()
        }
    }

    fun init(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ChannelIO.initialize(application)
        }
    }

    fun open(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (ChannelIO.isBooted()) {
                ChannelIO.open(activity)
            } else {
                // Does not open the chat directly here; it passes openTalk = true to
                // ChannelTalkConnectCallback along with the activity.
                connect(activity = activity, reboot = false, openTalk = true)
            }
        } else {
            MessageDialogHelper.requestSuggestion(activity)
        }
    }

    fun connect(activity: Activity, reboot: Boolean = false, openTalk: Boolean = false) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With reboot, the running session is shut down first. The isBooted check below then
            // passes, and the new boot reads the current account values.
            if (reboot) disconnect()
            if (!ChannelIO.isBooted()) {
                val settings = ChannelPluginSettings("CHANNEL_PLUGIN_KEY").apply {
                    val account = PrefRepository.Account
                    this.setMemberId(account.userID)
                }
                val account = PrefRepository.Account
                val profile = Profile.create()
                    .setName(account.nickname)
                    .setEmail(account.email)
                    .setMobileNumber(account.phoneNumber)
                // The member id comes from the account's userID. The profile carries the nickname,
                // email and phone number, plus AppName and AppID properties.
                ChannelIO.boot(
                    settings,
                    profile.setProperty("AppName", activity.baseContext.partnerAppName())
                        .setProperty("AppID", ZenrovelSDK.appID),
                    ChannelTalkConnectCallback(openTalk = openTalk, activity = activity)
                )
            }
        }
    }
}
