// Stand-in for Channel.io's support-chat plugin (not served by Maven Central): boots a local
// session for the given member and reports success to the boot listener; opening the chat shows
// nothing, as no chat service can be reached here.
package com.zoyi.channel.plugin.android;

import android.app.Activity;
import android.app.Application;

public final class ChannelIO {
    private static boolean booted;
    private static ChannelPluginSettings settings;
    private static Profile profile;

    private ChannelIO() {}

    public static void initialize(Application application) {}

    public static boolean isBooted() {
        return booted;
    }

    public static void boot(ChannelPluginSettings pluginSettings, Profile userProfile, OnBootListener listener) {
        settings = pluginSettings;
        profile = userProfile;
        booted = true;
        if (listener != null) {
            listener.onCompletion(ChannelPluginCompletionStatus.SUCCESS, profile);
        }
    }

    public static void shutdown() {
        booted = false;
        settings = null;
        profile = null;
    }

    public static void open(Activity activity) {}

    public static String getMemberId() {
        return settings == null ? null : settings.getMemberId();
    }
}
