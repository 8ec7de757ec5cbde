/* Stand-in for the Channel.io boot listener. */
package com.zoyi.channel.plugin.android;

public interface OnBootListener {
    void onCompletion(ChannelPluginCompletionStatus status);
}
