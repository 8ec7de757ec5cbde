/*
 * Holds typed, non-null references to the FrameLayout root of the avtcb_ly_cashbutton_widget
 * layout and its seven required children. inflate builds the view tree and hands it to bind. bind
 * looks up each child by id and either returns a binding with every field filled or throws.
 * Callers can therefore read the public fields without null checks or findViewById calls.
 */
package com.zenrovel.pointhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrovel.pointhome.R;

public final class AvtcbLyCashbuttonWidgetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout phFbBgCoverFrame;
    @NonNull
    public final ImageView phFbBgCoverHole;
    @NonNull
    public final ImageView phFbIvCenterIcon;
    @NonNull
    public final ImageView phFbIvFrame;
    @NonNull
    public final ImageView phFbIvStateholder;
    @NonNull
    public final TextView phFbTvCoin;
    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so instances come only from bind, and every argument has already passed its null
     * check.
     */
    private AvtcbLyCashbuttonWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout phFbBgCoverFrame, @NonNull ImageView phFbBgCoverHole, @NonNull ImageView phFbIvCenterIcon, @NonNull ImageView phFbIvFrame, @NonNull ImageView phFbIvStateholder, @NonNull TextView phFbTvCoin, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.phFbBgCoverFrame = phFbBgCoverFrame;
        this.phFbBgCoverHole = phFbBgCoverHole;
        this.phFbIvCenterIcon = phFbIvCenterIcon;
        this.phFbIvFrame = phFbIvFrame;
        this.phFbIvStateholder = phFbIvStateholder;
        this.phFbTvCoin = phFbTvCoin;
        this.progressBar = progressBar;
    }

    /**
     * Checks the ids in a fixed order with ViewBindings.findChildViewById and stops at the first null result.
     * Because id is reassigned before each check, it still holds the failing id when the loop of
     * checks ends early.
     */
    @NonNull
    public static AvtcbLyCashbuttonWidgetBinding bind(@NonNull View view) {
        // The fixed order of checks decides which id is reported when several children are absent:
        // the earliest one in this chain.
        int id = R.id.ph_fb_bg_cover_frame;
        FrameLayout phFbBgCoverFrame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (phFbBgCoverFrame != null) {
            id = R.id.ph_fb_bg_cover_hole;
            ImageView phFbBgCoverHole = (ImageView) ViewBindings.findChildViewById(view, id);
            if (phFbBgCoverHole != null) {
                id = R.id.ph_fb_iv_center_icon;
                ImageView phFbIvCenterIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                if (phFbIvCenterIcon != null) {
                    id = R.id.ph_fb_iv_frame;
                    ImageView phFbIvFrame = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (phFbIvFrame != null) {
                        id = R.id.ph_fb_iv_stateholder;
                        ImageView phFbIvStateholder = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (phFbIvStateholder != null) {
                            id = R.id.ph_fb_tv_coin;
                            TextView phFbTvCoin = (TextView) ViewBindings.findChildViewById(view, id);
                            if (phFbTvCoin != null) {
                                id = R.id.progressBar;
                                ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                if (progressBar != null) {
                                    // The root is cast only after all seven lookups succeed, so a
                                    // root of another type passes them and then throws
                                    // ClassCastException.
                                    return new AvtcbLyCashbuttonWidgetBinding((FrameLayout) view, phFbBgCoverFrame, phFbBgCoverHole, phFbIvCenterIcon, phFbIvFrame, phFbIvStateholder, phFbTvCoin, progressBar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into a name of the form package:id/entry; for example,
        // the name ends in id/progressBar when only the progress bar is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static AvtcbLyCashbuttonWidgetBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout params from the XML are dropped and nothing is
        // attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static AvtcbLyCashbuttonWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root instead of viewGroup, which is
        // what bind needs; a non-null viewGroup still supplies the root's layout params.
        View inflate = layoutInflater.inflate(R.layout.avtcb_ly_cashbutton_widget, viewGroup, false);
        // viewGroup must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if a child is missing, the exception is thrown with the root
        // already added to the parent.
        return bind(inflate);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
