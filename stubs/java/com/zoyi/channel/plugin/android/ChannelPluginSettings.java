/* Stand-in for the Channel.io plugin settings: the plugin key and the member id. */
package com.zoyi.channel.plugin.android;

public final class ChannelPluginSettings {
    private final String pluginKey;
    private String memberId;

    public ChannelPluginSettings(String pluginKey) { this.pluginKey = pluginKey; }

    public ChannelPluginSettings setMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    public String getPluginKey() { return pluginKey; }

    public String getMemberId() { return memberId; }
}
