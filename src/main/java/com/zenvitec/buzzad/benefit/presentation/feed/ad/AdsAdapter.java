/*
 * It isn't a RecyclerView.Adapter: its owner calls these callbacks for the ad rows and sets the
 * session id and launcher. Binding goes through NativeAdViewBinder, which wires the row's views to
 * the ad.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.R;
import com.zenvitec.buzzad.benefit.presentation.media.CtaView;
import com.zenvitec.buzzad.benefit.presentation.media.MediaView;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder;

/**
 * Makes and binds the feed's ad rows (FeedConfig.adsAdapterClass; this class itself is the
 * default). The default row (bz_view_feed_ad) shows the ad's icon, title, description, media and
 * CTA; a tap opens its landing. A host's adapter overrides onCreateViewHolder and, after
 * super.onBindViewHolder, binds its own views.
 */
public class AdsAdapter<VH extends AdsAdapter.NativeAdViewHolder> {
    private String sessionId;
    private Launcher launcher;

    public static class NativeAdViewHolder extends RecyclerView.ViewHolder {
        public NativeAdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * The unchecked cast holds only while VH is NativeAdViewHolder itself; a subclass with its own
     * holder type must override this method, or its callers get a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bz_view_feed_ad, parent, false);
        return (VH) new NativeAdViewHolder(view);
    }

    /**
     * Binds the default row's views; a row of another layout (no feedAdMediaView) is left to the
     * subclass.
     */
    public void onBindViewHolder(VH holder, NativeAd nativeAd) {
        // Does nothing for a null holder or ad, or when the row's root isn't a NativeAdView, so a
        // custom layout won't fail here.
        if (holder == null || nativeAd == null || !(holder.itemView instanceof NativeAdView)) return;
        NativeAdView view = (NativeAdView) holder.itemView;
        MediaView mediaView = view.findViewById(R.id.feedAdMediaView);
        if (mediaView == null) return;
        // findViewById gives null for any of these ids missing from the layout, and that null goes
        // into the builder as it is.
        new NativeAdViewBinder.Builder(view, mediaView)
                .titleTextView((TextView) view.findViewById(R.id.feedAdTitleText))
                .descriptionTextView((TextView) view.findViewById(R.id.feedAdDescriptionText))
                .iconImageView((ImageView) view.findViewById(R.id.feedAdIconImage))
                .ctaView((CtaView) view.findViewById(R.id.feedAdCtaView))
                .build()
                .bind(nativeAd);
    }

    /**
     * Empty hook; a subclass can release a row's resources here.
     */
    public void onViewRecycled(VH holder) {
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setLauncher(Launcher launcher) {
        this.launcher = launcher;
    }

    public Launcher getLauncher() {
        return launcher;
    }
}
