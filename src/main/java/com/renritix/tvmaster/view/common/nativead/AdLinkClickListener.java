/*
 * Opens an ad's link when its view is clicked. It first sends an analytics event carrying the URL
 * and a label built from the title, then launches a VIEW intent for the URL through the owning
 * fragment.
 */
package com.renritix.tvmaster.view.common.nativead;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.renritix.tvmaster.util.GAHelper;

public final class AdLinkClickListener implements View.OnClickListener {
    public final String url;
    public final String title;
    public final NativeAdLargeFragment fragment;

    public AdLinkClickListener(final String url, final String title, final NativeAdLargeFragment fragment) {
        this.url = url;
        this.title = title;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        GAHelper.INSTANCE.sendEvent("광고측정", this.url, "Big번 - " + this.title, 1L);
        // If no activity can handle the URI, startActivity throws after the event has already been
        // sent.
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
        fragment.startActivity(viewIntent);
    }
}
