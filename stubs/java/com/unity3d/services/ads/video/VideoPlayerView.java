// Stand-in for Unity Ads' VideoPlayerView (com.unity3d.ads:unity-ads), named by the app's
// fcm/SystemApiHelper: a plain VideoView (setAudioFocusRequest is VideoView's own).
package com.unity3d.services.ads.video;

import android.content.Context;
import android.widget.VideoView;

public class VideoPlayerView extends VideoView {
    public VideoPlayerView(Context context) {
        super(context);
    }
}
