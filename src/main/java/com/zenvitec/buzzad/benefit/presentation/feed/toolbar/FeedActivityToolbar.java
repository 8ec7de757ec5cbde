/*
 * Toolbar view that inflates its layout into itself and exposes a title text plus menu and inquiry
 * image buttons; the inquiry button starts out with an InquiryClickListener built from the context
 * and unit id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvitec.buzzad.benefit.presentation.feed.R;

@Deprecated
public class FeedActivityToolbar extends FrameLayout {
    public TextView titleText;
    public ImageView menuImage;
    public ImageView inquiryImage;

    public FeedActivityToolbar(Context context, String unitId) {
        super(context);

        inflate(context, R.layout.bz_view_feed_activity_toolbar, this);

        // These lookups must follow the inflate call, because the child views do not exist before
        // it.
        menuImage = findViewById(R.id.imageMenu);
        titleText = findViewById(R.id.textTitle);
        inquiryImage = findViewById(R.id.inquiryButton);

        inquiryImage.setOnClickListener(new InquiryClickListener(context, unitId));
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setMenuOnClickListener(OnClickListener onClickListener) {
        menuImage.setOnClickListener(onClickListener);
    }

    @Deprecated
    public void setNavigationOnClickListener(OnClickListener onClickListener) {
    }

    /**
     * A view holds one click listener, so this replaces the InquiryClickListener set in the
     * constructor.
     */
    public void setOnInquiryClickListener(OnClickListener onClickListener) {
        inquiryImage.setOnClickListener(onClickListener);
    }
}
