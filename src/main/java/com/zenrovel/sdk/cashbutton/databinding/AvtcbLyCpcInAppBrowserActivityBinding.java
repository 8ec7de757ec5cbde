/*
 * Binds the in-app browser screen. inflate builds the view tree from its layout, and bind fetches
 * twelve required children of a RelativeLayout root, including a WebView, a ProgressBar, a
 * CircleProgressView and the bubble and reward-time texts. The private constructor then keeps them
 * in final fields. A binding exists only if every lookup succeeded, so code using it never has to
 * null-check these fields. The layout ids here are camelCase and match the field names exactly.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrovel.sdk.cashbutton.R;
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView;
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.CircleProgressView;
import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class AvtcbLyCpcInAppBrowserActivityBinding implements ViewBinding {
    /**
     * Root of the layout, typed RelativeLayout because bind casts the supplied view to it. A
     * different root type fails with ClassCastException.
     */
    private final RelativeLayout rootView;
    /**
     * Public fields are assigned once in the constructor and never reassigned, so they keep the
     * views found during bind.
     */
    public final HeaderSmallView avtCpQbvHeader;
    public final ImageView avtCpQbvIvPageClose;
    public final LinearLayout avtCpQbvLyBubbleTips;
    public final RelativeLayout avtCpQbvLyHeaderContainer;
    /**
     * This field and the next two share the FrameLayout type, so swapping their ids in the layout
     * would still bind without error. Only the ids keep them apart.
     */
    public final FrameLayout avtCpQbvLyHeaderProgressContainer;
    public final FrameLayout avtCpQbvLyRewardProgress;
    public final FrameLayout avtCpQbvLyRewardProgressAnimationGroup;
    public final ProgressBar avtCpQbvProgressLoader;
    /**
     * The view is cast directly, so the view under this id must be a CircleProgressView or a
     * subclass, or bind fails with ClassCastException.
     */
    public final CircleProgressView avtCpQbvRewardProgress;
    public final TextView avtCpQbvTvBubble;
    public final TextView avtCpQbvTvRewardTimeText;
    public final WebView avtCpQbvWvView;

    /**
     * Private: bind is the only caller, and it passes only non-null views.
     */
    private AvtcbLyCpcInAppBrowserActivityBinding(RelativeLayout rootView, HeaderSmallView avtCpQbvHeader,
                                                  ImageView avtCpQbvIvPageClose, LinearLayout avtCpQbvLyBubbleTips,
                                                  RelativeLayout avtCpQbvLyHeaderContainer,
                                                  FrameLayout avtCpQbvLyHeaderProgressContainer,
                                                  FrameLayout avtCpQbvLyRewardProgress,
                                                  FrameLayout avtCpQbvLyRewardProgressAnimationGroup,
                                                  ProgressBar avtCpQbvProgressLoader,
                                                  CircleProgressView avtCpQbvRewardProgress,
                                                  TextView avtCpQbvTvBubble,
                                                  TextView avtCpQbvTvRewardTimeText,
                                                  WebView avtCpQbvWvView) {
        this.rootView = rootView;
        this.avtCpQbvHeader = avtCpQbvHeader;
        this.avtCpQbvIvPageClose = avtCpQbvIvPageClose;
        this.avtCpQbvLyBubbleTips = avtCpQbvLyBubbleTips;
        this.avtCpQbvLyHeaderContainer = avtCpQbvLyHeaderContainer;
        this.avtCpQbvLyHeaderProgressContainer = avtCpQbvLyHeaderProgressContainer;
        this.avtCpQbvLyRewardProgress = avtCpQbvLyRewardProgress;
        this.avtCpQbvLyRewardProgressAnimationGroup = avtCpQbvLyRewardProgressAnimationGroup;
        this.avtCpQbvProgressLoader = avtCpQbvProgressLoader;
        this.avtCpQbvRewardProgress = avtCpQbvRewardProgress;
        this.avtCpQbvTvBubble = avtCpQbvTvBubble;
        this.avtCpQbvTvRewardTimeText = avtCpQbvTvRewardTimeText;
        this.avtCpQbvWvView = avtCpQbvWvView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and does not attach, so the root's layout_ attributes are not turned
     * into LayoutParams until the caller adds the root to a container.
     */
    public static AvtcbLyCpcInAppBrowserActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AvtcbLyCpcInAppBrowserActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                                boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. Otherwise inflate would
        // return the parent instead of the layout root, and bind would search and cast the wrong
        // view.
        View root = inflater.inflate(R.layout.avtcb_ly_cpc_in_app_browser_activity, parent, false);
        if (attachToParent) {
            // Reached only with attachToParent true, and parent must then be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding for an already inflated tree, or throws naming the first required view it
     * cannot find.
     */
    public static AvtcbLyCpcInAppBrowserActivityBinding bind(View rootView) {
        int id;
        // Breaking out of this labelled block skips the return and lands on the throw below. At
        // that point id holds the last id tried, which is the missing one.
        missingId:
        {
            id = R.id.avtCpQbvHeader;
            // The local is named headerSmallView, but it becomes the avtCpQbvHeader field as the
            // first view argument to the constructor.
            HeaderSmallView headerSmallView = (HeaderSmallView) ViewBindings.findChildViewById(rootView, id);
            if (headerSmallView == null) {
                break missingId;
            }

            id = R.id.avtCpQbvIvPageClose;
            ImageView avtCpQbvIvPageClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvIvPageClose == null) {
                break missingId;
            }

            id = R.id.avtCpQbvLyBubbleTips;
            LinearLayout avtCpQbvLyBubbleTips = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvLyBubbleTips == null) {
                break missingId;
            }

            id = R.id.avtCpQbvLyHeaderContainer;
            RelativeLayout avtCpQbvLyHeaderContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvLyHeaderContainer == null) {
                break missingId;
            }

            id = R.id.avtCpQbvLyHeaderProgressContainer;
            FrameLayout avtCpQbvLyHeaderProgressContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvLyHeaderProgressContainer == null) {
                break missingId;
            }

            id = R.id.avtCpQbvLyRewardProgress;
            FrameLayout avtCpQbvLyRewardProgress = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvLyRewardProgress == null) {
                break missingId;
            }

            id = R.id.avtCpQbvLyRewardProgressAnimationGroup;
            FrameLayout avtCpQbvLyRewardProgressAnimationGroup = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvLyRewardProgressAnimationGroup == null) {
                break missingId;
            }

            id = R.id.avtCpQbvProgressLoader;
            ProgressBar avtCpQbvProgressLoader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvProgressLoader == null) {
                break missingId;
            }

            id = R.id.avtCpQbvRewardProgress;
            CircleProgressView avtCpQbvRewardProgress = (CircleProgressView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvRewardProgress == null) {
                break missingId;
            }

            id = R.id.avtCpQbvTvBubble;
            TextView avtCpQbvTvBubble = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvTvBubble == null) {
                break missingId;
            }

            id = R.id.avtCpQbvTvRewardTimeText;
            TextView avtCpQbvTvRewardTimeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvTvRewardTimeText == null) {
                break missingId;
            }

            id = R.id.avtCpQbvWvView;
            // WebView is looked up last in the alphabetical id order. If only it is missing,
            // eleven successful lookups are discarded before the throw.
            WebView avtCpQbvWvView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (avtCpQbvWvView == null) {
                break missingId;
            }

            // Argument order must match the constructor parameters. The three FrameLayouts and the
            // two TextViews share types, so the compiler would not catch them being swapped.
            return new AvtcbLyCpcInAppBrowserActivityBinding((RelativeLayout) rootView, headerSmallView,
                    avtCpQbvIvPageClose, avtCpQbvLyBubbleTips, avtCpQbvLyHeaderContainer, avtCpQbvLyHeaderProgressContainer,
                    avtCpQbvLyRewardProgress, avtCpQbvLyRewardProgressAnimationGroup, avtCpQbvProgressLoader,
                    avtCpQbvRewardProgress, avtCpQbvTvBubble, avtCpQbvTvRewardTimeText, avtCpQbvWvView);
        }
        // getResourceName yields text such as package:id/avtCpQbvWvView for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
