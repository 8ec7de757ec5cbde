// Stand-in for Channel.io's boot callback (see ChannelIO).
package com.zoyi.channel.plugin.android;

public interface OnBootListener {
    void onCompletion(ChannelPluginCompletionStatus status, Profile profile);
}
