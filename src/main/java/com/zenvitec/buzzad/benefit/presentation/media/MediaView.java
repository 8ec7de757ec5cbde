/*
 * A FrameLayout with one ImageView that shows a creative's image URL through BuzzImageLoader, or
 * nothing when the creative or its URL is absent. The auto-play flag and the video listener are
 * only stored here and returned by their getters.
 */
package com.zenvitec.buzzad.benefit.presentation.media;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenvitec.buzzad.benefit.core.models.Creative;
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader;
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener;

/**
 * Shows a native ad's creative: its image.
 */
public class MediaView extends FrameLayout {
    private final ImageView imageView;
    private Creative creative;
    /**
     * Defaults to true.
     */
    private boolean autoPlayEnabled = true;
    private VideoEventListener videoEventListener;

    public MediaView(Context context) {
        this(context, null);
    }

    public MediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageView = new ImageView(context);
        // CENTER_CROP fills the view. With adjustViewBounds and a WRAP_CONTENT height, the view's
        // height can follow the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public Creative getCreative() {
        return creative;
    }

    public void setCreative(Creative creative) {
        // Stored before the image loads, so getCreative returns it even when its image is blank.
        this.creative = creative;
        String url = creative == null ? null : creative.getImageUrl();
        // A null creative, a null URL or an empty URL clears the image, so the previous picture
        // does not linger.
        if (url == null || url.isEmpty()) {
            imageView.setImageDrawable(null);
        } else {
            // A new loader is made on each call, using this view's context.
            new BuzzImageLoader(getContext()).displayImage(url, imageView);
        }
    }

    public void setDrawable(Drawable drawable) {
        // Sets the image directly; a later setCreative replaces it.
        imageView.setImageDrawable(drawable);
    }

    public ImageView getImageView() {
        return imageView;
    }

    /** Whether a video creative starts by itself once shown; an image creative ignores it. */
    public void setAutoPlayEnabled(boolean autoPlayEnabled) {
        this.autoPlayEnabled = autoPlayEnabled;
    }

    public boolean isAutoPlayEnabled() {
        return autoPlayEnabled;
    }

    /** Told of a video creative's playback events. */
    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }
}
