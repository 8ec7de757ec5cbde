/* Stand-in for the Channel.io boot outcome. */
package com.zoyi.channel.plugin.android;

public enum ChannelPluginCompletionStatus { SUCCESS, NETWORK_TIMEOUT }
