/* Stand-in for the Channel.io (Channel Talk) support-chat plugin, not served by Maven Central: booting only
   records the session and reports success; opening the chat shows nothing. */
package com.zoyi.channel.plugin.android;

import android.app.Activity;
import android.app.Application;

public final class ChannelIO {
    private static boolean booted;

    private ChannelIO() { }

    public static void initialize(Application application) { }

    public static boolean isBooted() { return booted; }

    /**
     * Settings and profile go unread here, unlike Channel.io's plugin, which sends them to its
     * servers.
     */
    public static void boot(ChannelPluginSettings settings, Profile profile, OnBootListener listener) {
        booted = true;
        if (listener != null) listener.onCompletion(ChannelPluginCompletionStatus.SUCCESS);
    }

    public static void shutdown() { booted = false; }

    /** No chat screen in this build. */
    public static void open(Activity activity) { }
}
