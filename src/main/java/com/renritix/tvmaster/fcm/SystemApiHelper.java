/*
 * Static helpers that each forward to a single platform or library call. They cover audio-focus
 * builders, notification-channel settings, a FileSystemException factory and a one-level file-tree
 * walk. The walk lets any checked exception escape unchecked through sneakyThrow, so callers need
 * no throws clause.
 */
package com.renritix.tvmaster.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.unity3d.services.ads.video.VideoPlayerView;

import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public final class SystemApiHelper {
    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // The focus request is temporary.
        return new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    public static void setAudioFocusRequestZero(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(0);
    }

    public static void setAudioFocusRequestTwo(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(2);
    }

    public static NotificationChannel createChannel(String id, String name) {
        // Android fixes a channel's importance once the channel is registered with
        // NotificationManager, so IMPORTANCE_HIGH must be chosen here, before registration.
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void disableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(false);
    }

    public static void enableVibration(NotificationChannel notificationChannel) {
        notificationChannel.enableVibration(true);
    }

    public static void clearSound(NotificationChannel notificationChannel) {
        // Passing null for both the sound URI and the audio attributes leaves the channel with no
        // sound.
        notificationChannel.setSound(null, null);
    }

    public static void enableLights(NotificationChannel notificationChannel) {
        notificationChannel.enableLights(true);
    }

    public static FileSystemException newFileSystemException(String file) {
        return new FileSystemException(file);
    }

    public static void noOp() {
    }

    public static void walkFileTree(Path path, Set set, FileVisitor fileVisitor) {
        try {
            // A max depth of 1 visits only the direct entries of path. The set supplies the
            // FileVisitOption values, such as FOLLOW_LINKS.
            Files.walkFileTree(path, set, 1, fileVisitor);
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler: sneakyThrow never returns, so the
            // caught exception propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is,
        // whatever its type.
        throw (T) thrown;
    }
}
