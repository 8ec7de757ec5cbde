// Stand-in for Channel.io's boot outcome (see ChannelIO).
package com.zoyi.channel.plugin.android;

public enum ChannelPluginCompletionStatus {
    SUCCESS,
    NOT_INITIALIZED,
    NETWORK_TIMEOUT,
    UNKNOWN_ERROR
}
