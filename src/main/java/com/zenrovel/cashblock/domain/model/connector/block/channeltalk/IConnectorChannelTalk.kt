/*
 * Connector contract whose open method takes an Activity and a ChannelTalkProperty and reports
 * through its callback whether the launch succeeded.
 */
package com.zenrovel.cashblock.domain.model.connector.block.channeltalk

import android.app.Activity

import com.zenrovel.cashblock.domain.model.connector.base.IConnectorBlock

internal interface IConnectorChannelTalk : IConnectorBlock {

    fun executable(): Boolean

    fun open(activity: Activity, property: ChannelTalkProperty, callback: (isSuccessLaunch: Boolean) -> Unit)
}
