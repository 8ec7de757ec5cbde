/*
 * Holds the values passed to IConnectorChannelTalk.open; only the plugin key has a default, so
 * every other field must be supplied.
 */
package com.zenrovel.cashblock.domain.model.connector.block.channeltalk

data class ChannelTalkProperty(
    val blockPluginKey: String = "YOUR_CHANNELTALK_PLUGIN_KEY",
    val blockAppId: String,
    val blockName: String,
    val blockUserId: String,
    val blockVersionCode: Int,
    val blockVersionName: String,
    val appName: String,
    val appVersionName: String
)
