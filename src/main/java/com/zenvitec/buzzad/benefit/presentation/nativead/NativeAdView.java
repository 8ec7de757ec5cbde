/*
 * Wraps the views of one NativeAd and turns what the user sees into calls on the ad. While the
 * view is attached, a pre-draw listener runs checkImpression before every frame, and setNativeAd
 * runs it once right away. The first check that finds half the view visible calls onImpressed.
 * setClickableViews routes taps on the given views to NativeAd.onClicked with this view's context.
 * The media view and native type are only stored here.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.zenvitec.buzzad.benefit.nativead.domain.NativeType;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;

import java.util.ArrayList;
import java.util.List;

/**
 * The container of a native ad: it reports the ad's impression once half of it is on screen, and
 * a tap on any of its clickable views is the ad's click.
 */
public class NativeAdView extends FrameLayout {
    private NativeAd nativeAd;
    private MediaView mediaView;
    private NativeType nativeType = NativeType.NATIVE;
    private final List<View> clickableViews = new ArrayList<>();
    /**
     * Returns true so the frame is still drawn; returning false would cancel it.
     */
    private final ViewTreeObserver.OnPreDrawListener impressionChecker = () -> {
        checkImpression();
        return true;
    };

    public NativeAdView(Context context) {
        this(context, null);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        checkImpression();
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public NativeType getNativeType() {
        return nativeType;
    }

    public void setNativeType(NativeType nativeType) {
        this.nativeType = nativeType;
    }

    public void setClickableViews(List<? extends View> views) {
        // The views from an earlier call lose their listeners first, so only the latest list
        // reports clicks.
        clearClickableViews();
        clickableViews.addAll(views);
        for (View view : views) {
            view.setOnClickListener(v -> {
                // The ad is read at tap time, so a later setNativeAd retargets the same listeners;
                // with no ad set, a tap does nothing.
                if (nativeAd != null) nativeAd.onClicked(getContext());
            });
        }
    }

    public void clearClickableViews() {
        for (View view : clickableViews) view.setOnClickListener(null);
        clickableViews.clear();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(impressionChecker);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(impressionChecker);
        super.onDetachedFromWindow();
    }

    private void checkImpression() {
        NativeAd ad = nativeAd;
        // A hidden view or one of zero size never counts, and an ad already impressed skips the
        // rectangle work.
        if (ad == null || ad.isImpressed() || !isShown() || getWidth() == 0 || getHeight() == 0) return;
        Rect visible = new Rect();
        // Compares twice the visible area against the full area, in long so that large views
        // cannot overflow int. Example: a 1080x1920 view with 1080x960 on screen gives 2,073,600
        // on both sides, so exactly half counts.
        if (getGlobalVisibleRect(visible) && (long) visible.width() * visible.height() * 2 >= (long) getWidth() * getHeight()) {
            ad.onImpressed();
        }
    }
}
