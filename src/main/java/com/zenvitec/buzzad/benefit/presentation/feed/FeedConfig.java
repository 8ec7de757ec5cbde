/*
 * An immutable value object made only through its Builder: the private constructor copies every
 * builder field, and Builder(FeedConfig) lets a caller derive a changed copy. The Class fields
 * name host classes; each build method instantiates one by reflection through newInstance and
 * falls back to a default implementation when none is set, except the opt-in button handler, which
 * can be null. The launcher is not stored at all but read from the SDK singleton on each call.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.ad.DefaultCpsAdsAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.header.DefaultFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.presentation.Launcher;

import java.io.Serializable;

/**
 * A feed unit's configuration: its unit id, the native unit that leads into it, the classes that
 * draw its rows, header, toolbar and opt-in button, and its display switches. It is Serializable
 * because the feed screen keeps it in its saved state and the feed item loaders are cached by its serialized form.
 */
public class FeedConfig implements UnitConfig, Serializable {
    private final String unitId;
    private final String nativeUnitId;
    /**
     * These hold classes, not instances, so the config stays Serializable and each build call
     * makes a fresh object. Each class needs an accessible no-argument constructor and must be of
     * the type its build method returns, or building fails.
     */
    private final Class<?> adsAdapterClass;
    private final Class<?> cpsAdsAdapterClass;
    private final Class<?> articlesAdapterClass;
    private final Class<?> feedHeaderViewAdapterClass;
    private final Class<?> feedToolbarHolderClass;
    private final Class<?> optInAndShowPopButtonHandlerClass;
    private final boolean profileBannerEnabled;
    private final boolean imageTypeEnabled;
    private final boolean autoLoadingEnabled;

    private FeedConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.nativeUnitId = builder.nativeUnitId;
        this.adsAdapterClass = builder.adsAdapterClass;
        this.cpsAdsAdapterClass = builder.cpsAdsAdapterClass;
        this.articlesAdapterClass = builder.articlesAdapterClass;
        this.feedHeaderViewAdapterClass = builder.feedHeaderViewAdapterClass;
        this.feedToolbarHolderClass = builder.feedToolbarHolderClass;
        this.optInAndShowPopButtonHandlerClass = builder.optInAndShowPopButtonHandlerClass;
        this.profileBannerEnabled = builder.profileBannerEnabled;
        this.imageTypeEnabled = builder.imageTypeEnabled;
        this.autoLoadingEnabled = builder.autoLoadingEnabled;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    public String getNativeUnitId() {
        return nativeUnitId;
    }

    /** The SDK's launcher (BuzzAdBenefitBase.launcher), read when a landing opens. */
    @Override
    public Launcher getLauncher() {
        // Read on each call instead of kept in a field, so a launcher set on the SDK after this
        // config was built still applies and no launcher is serialized with the config.
        return BuzzAdBenefitBase.getInstance().getLauncher();
    }

    @Override
    public void onInitialized(Context context) {
        // The feed loads on demand (BuzzAdFeed.load, FeedHandler.preload): nothing to start here.
    }

    public Class<?> getAdsAdapterClass() {
        return adsAdapterClass;
    }

    public Class<?> getCpsAdsAdapterClass() {
        return cpsAdsAdapterClass;
    }

    public Class<?> getArticlesAdapterClass() {
        return articlesAdapterClass;
    }

    public Class<?> getFeedHeaderViewAdapterClass() {
        return feedHeaderViewAdapterClass;
    }

    public Class<?> getFeedToolbarHolderClass() {
        return feedToolbarHolderClass;
    }

    public Class<?> getOptInAndShowPopButtonHandlerClass() {
        return optInAndShowPopButtonHandlerClass;
    }

    /** The ads adapter of adsAdapterClass, or the default one. */
    public AdsAdapter<AdsAdapter.NativeAdViewHolder> buildAdsAdapter() {
        // An unset class gives a plain AdsAdapter; a set class that can't be constructed throws
        // IllegalStateException instead of falling back.
        AdsAdapter<AdsAdapter.NativeAdViewHolder> adapter = newInstance(adsAdapterClass);
        return adapter != null ? adapter : new AdsAdapter<>();
    }

    /** The shopping ads adapter of cpsAdsAdapterClass, or the default one. */
    public AdsAdapter<AdsAdapter.NativeAdViewHolder> buildCpsAdsAdapter() {
        // Same rule as buildAdsAdapter, with DefaultCpsAdsAdapter as the fallback.
        AdsAdapter<AdsAdapter.NativeAdViewHolder> adapter = newInstance(cpsAdsAdapterClass);
        return adapter != null ? adapter : new DefaultCpsAdsAdapter();
    }

    public ArticlesAdapter buildArticlesAdapter() {
        // Same pattern: a null class gives the default, a broken one throws.
        ArticlesAdapter adapter = newInstance(articlesAdapterClass);
        return adapter != null ? adapter : new ArticlesAdapter();
    }

    public FeedHeaderViewAdapter buildHeaderViewAdapter() {
        FeedHeaderViewAdapter adapter = newInstance(feedHeaderViewAdapterClass);
        return adapter != null ? adapter : new DefaultFeedHeaderViewAdapter();
    }

    public FeedToolbarHolder buildFeedToolbarHolder() {
        FeedToolbarHolder holder = newInstance(feedToolbarHolderClass);
        return holder != null ? holder : new DefaultFeedToolbarHolder();
    }

    /** The floating opt-in button's handler of optInAndShowPopButtonHandlerClass, or none. */
    public OptInAndShowPopButtonHandler buildOptInAndShowPopButtonHandler() {
        // No fallback here: with no class set this returns null, so callers must cope with a feed
        // that has no opt-in button.
        return newInstance(optInAndShowPopButtonHandlerClass);
    }

    /** A new instance of a host-set class (its no-argument constructor), or null when none is set. */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Class<?> clazz) {
        // Null means "use the default", which lets each build method choose its own fallback.
        if (clazz == null) return null;
        try {
            // The cast is unchecked, so a class of the wrong type isn't caught here; the
            // ClassCastException comes where the build method assigns the result.
            return (T) clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + clazz.getName(), e);
        }
    }

    public boolean isProfileBannerEnabled() {
        return profileBannerEnabled;
    }

    public boolean isImageTypeEnabled() {
        return imageTypeEnabled;
    }

    public boolean isAutoLoadingEnabled() {
        return autoLoadingEnabled;
    }

    /**
     * Only unitId is required and fixed when the builder is made; every setter returns the builder
     * for chaining, and build can be called more than once, each time making a new config from the
     * current values.
     */
    public static class Builder {
        private final String unitId;
        private String nativeUnitId;
        private Class<?> adsAdapterClass;
        private Class<?> cpsAdsAdapterClass;
        private Class<?> articlesAdapterClass;
        private Class<?> feedHeaderViewAdapterClass;
        private Class<?> feedToolbarHolderClass;
        private Class<?> optInAndShowPopButtonHandlerClass;
        /**
         * Defaults: the profile banner is shown, the image type and auto loading are off.
         */
        private boolean profileBannerEnabled = true;
        private boolean imageTypeEnabled = false;
        private boolean autoLoadingEnabled = false;

        public Builder(String unitId) {
            this.unitId = unitId;
        }

        public Builder(Context context, String unitId) {
            this(unitId);
        }

        /** A builder holding every value of that config, to change some of them. */
        public Builder(FeedConfig feedConfig) {
            // Every field, the booleans included, is overwritten, so the builder starts as an
            // exact copy; a field added to FeedConfig has to be copied here too.
            this(feedConfig.unitId);
            this.nativeUnitId = feedConfig.nativeUnitId;
            this.adsAdapterClass = feedConfig.adsAdapterClass;
            this.cpsAdsAdapterClass = feedConfig.cpsAdsAdapterClass;
            this.articlesAdapterClass = feedConfig.articlesAdapterClass;
            this.feedHeaderViewAdapterClass = feedConfig.feedHeaderViewAdapterClass;
            this.feedToolbarHolderClass = feedConfig.feedToolbarHolderClass;
            this.optInAndShowPopButtonHandlerClass = feedConfig.optInAndShowPopButtonHandlerClass;
            this.profileBannerEnabled = feedConfig.profileBannerEnabled;
            this.imageTypeEnabled = feedConfig.imageTypeEnabled;
            this.autoLoadingEnabled = feedConfig.autoLoadingEnabled;
        }

        /**
         * Left unset, getNativeUnitId returns null.
         */
        public Builder nativeUnitId(String nativeUnitId) {
            this.nativeUnitId = nativeUnitId;
            return this;
        }

        /**
         * Passing null restores the default adapter; the class is checked only when a build method
         * instantiates it, not here.
         */
        public Builder adsAdapterClass(Class<?> adsAdapterClass) {
            this.adsAdapterClass = adsAdapterClass;
            return this;
        }

        public Builder cpsAdsAdapterClass(Class<?> cpsAdsAdapterClass) {
            this.cpsAdsAdapterClass = cpsAdsAdapterClass;
            return this;
        }

        public Builder articlesAdapterClass(Class<?> articlesAdapterClass) {
            this.articlesAdapterClass = articlesAdapterClass;
            return this;
        }

        public Builder feedHeaderViewAdapterClass(Class<?> feedHeaderViewAdapterClass) {
            this.feedHeaderViewAdapterClass = feedHeaderViewAdapterClass;
            return this;
        }

        public Builder feedToolbarHolderClass(Class<?> feedToolbarHolderClass) {
            this.feedToolbarHolderClass = feedToolbarHolderClass;
            return this;
        }

        public Builder optInAndShowPopButtonHandlerClass(Class<?> optInAndShowPopButtonHandlerClass) {
            this.optInAndShowPopButtonHandlerClass = optInAndShowPopButtonHandlerClass;
            return this;
        }

        public Builder profileBannerEnabled(boolean profileBannerEnabled) {
            this.profileBannerEnabled = profileBannerEnabled;
            return this;
        }

        public Builder imageTypeEnabled(boolean imageTypeEnabled) {
            this.imageTypeEnabled = imageTypeEnabled;
            return this;
        }

        public Builder autoLoadingEnabled(boolean autoLoadingEnabled) {
            this.autoLoadingEnabled = autoLoadingEnabled;
            return this;
        }

        /**
         * Nothing is validated: a null unitId or an unusable class passes here and only shows when
         * it is used.
         */
        public FeedConfig build() {
            return new FeedConfig(this);
        }
    }
}
