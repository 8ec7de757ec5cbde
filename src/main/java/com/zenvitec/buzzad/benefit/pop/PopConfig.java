/*
 * Settings for one pop unit, built through Builder. They cover the control service, preview
 * interval, idle time, icon position and margins, message view classes, notification and potto
 * settings, the exit unit id and the feed the pop shows. As a UnitConfig it supplies the unit id
 * and a card launcher. Its onInitialized wires the pop up at startup: it migrates a stored opt-in
 * flag, registers the session-ready receiver, installs the dependency component and the BuzzAdPop
 * singleton, then starts the service. getFeedConfig resolves the feed lazily from the global
 * config and returns a rebuilt copy on every call. copyOf rebinds an existing config to another
 * feed.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.Context;
import android.content.res.Resources;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.UnitConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.di.PopComponent;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopAnonymousMessageView;
import com.zenvitec.buzzad.benefit.pop.message.DefaultPopArticleMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopAnonymousMessageView;
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView;
import com.zenvitec.buzzad.benefit.pop.popicon.SidePosition;
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService;
import com.zenvitec.buzzad.benefit.pop.receiver.BuzzAdPopSessionReadyReceiver;
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.Launcher;
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLauncher;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;

/**
 * Configuration for the buzz ad pop.
 *
 * <p>After creating Feed configuration, set the pop configuration in Application's onCreate.
 *
 * @see Builder for optional parameters.
 */
public class PopConfig implements UnitConfig {
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, thirty minutes between previews.
     */
    public static final long DEFAULT_PREVIEW_INTERVAL_IN_MILLIS = 30 * 60 * 1000;

    public static final Class<DefaultPopControlService> DEFAULT_POP_CONTROL_SERVICE_CLASS = DefaultPopControlService.class;
    public static final SidePosition.Side DEFAULT_INITIAL_SIDE = SidePosition.Side.RIGHT;

    public final String unitId;
    public final PopMode popMode;
    /**
     * Started and stopped by BuzzAdPop through an explicit Intent for this class.
     */
    public final Class<? extends PopControlService> popControlServiceClass;
    public final long previewIntervalInMillis;
    public final long idleTimeInMillis;
    public final SidePosition initialSidePosition;
    public final Class<? extends PopAdMessageView> popAdMessageViewClass;
    public final Class<? extends PopAnonymousMessageView> popAnonymousMessageViewClass;
    public final Class<? extends PopArticleMessageView> popArticleMessageViewClass;
    public final PopIdleMode popIdleMode;
    public final Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass;
    /**
     * Both margins are pixels. They keep Builder's Integer.MIN_VALUE default unless a dp setter
     * was called.
     */
    public final int marginBetweenIconAndPreview;
    public final int marginBetweenIconAndScreenEdge;
    public final PopNotificationConfig popNotificationConfig;
    public final PottoConfig pottoConfig;
    public final String popExitUnitId;

    /**
     * Not final: getFeedConfig fills it from the global config when the builder had none.
     */
    public FeedConfig feedConfig;
    /**
     * Set only by defaultPopConfig. When true, getFeedConfig keeps the feed's own toolbar holder.
     */
    public boolean usesDefaultConfig = false;

    public static class Builder {
        public PopMode popMode = PopMode.DEFAULT;
        public final String unitId;
        /**
         * Raw Class fields let the typed setters store any matching subclass. The constructor
         * assigns them to the bounded final fields through unchecked conversion.
         */
        public Class popControlServiceClass = DEFAULT_POP_CONTROL_SERVICE_CLASS;
        public long previewIntervalInMillis = DEFAULT_PREVIEW_INTERVAL_IN_MILLIS;
        /**
         * 5 * 1000 = 5,000 ms, five seconds.
         */
        public long idleTimeInMillis = 5 * 1000;
        /**
         * Right edge at 0.6 of the side's length, unless initialSidePosition replaces it.
         */
        public SidePosition initialSidePosition = new SidePosition(DEFAULT_INITIAL_SIDE, 0.6f);
        public Class popAdMessageViewClass = DefaultPopAdMessageView.class;
        public Class popAnonymousMessageViewClass = DefaultPopAnonymousMessageView.class;
        public Class popArticleMessageViewClass = DefaultPopArticleMessageView.class;
        public Class popUtilityLayoutHandlerClass = DefaultPopUtilityLayoutHandler.class;
        public PopIdleMode popIdleMode = PopIdleMode.INVISIBLE;
        /**
         * Integer.MIN_VALUE is the value left when no dp setter is called; copyOf writes these
         * fields directly.
         */
        public int marginBetweenIconAndPreview = Integer.MIN_VALUE;
        public int marginBetweenIconAndScreenEdge = Integer.MIN_VALUE;
        public PopNotificationConfig popNotificationConfig;
        public PottoConfig pottoConfig;
        public String popExitUnitId;
        public final FeedConfig feedConfig;

        public Builder() {
            // With no feed, the unit id is empty and getFeedConfig later falls back to the
            // globally registered FeedConfig.
            unitId = "";
            feedConfig = null;
        }

        public Builder(FeedConfig feedConfig) {
            // The pop unit shares the feed's unit id.
            unitId = feedConfig.getUnitId();
            this.feedConfig = feedConfig;
        }

        /**
         * Control service's class for pop.
         *
         * @param popControlServiceClass The control service class for pop. If not set, it will use {@link DefaultPopControlService} as its control service.
         * @return It self.
         */
        public Builder controlService(Class<? extends PopControlService> popControlServiceClass) {
            this.popControlServiceClass = popControlServiceClass;
            return this;
        }

        /**
         * Preview interval setting.
         *
         * @param previewIntervalInMillis Interval between previews(in millis).
         * @return It self.
         */
        public Builder previewIntervalInMillis(long previewIntervalInMillis) {
            this.previewIntervalInMillis = previewIntervalInMillis;
            return this;
        }

        /**
         * Time takes to change the idle mode. The default idle mode is {@link PopIdleMode#INVISIBLE}.
         *
         * @param idleTimeInMillis In milliseconds.
         * @return It self.
         */
        public Builder idleTimeInMillis(long idleTimeInMillis) {
            this.idleTimeInMillis = idleTimeInMillis;
            return this;
        }

        /**
         * Initial side position of the pop icon. Default base side is {@link SidePosition.Side#RIGHT}, with 0.6f as its position.
         *
         * @param initialSidePosition The initialSidePosition for pop.
         * @return It self.
         */
        public Builder initialSidePosition(SidePosition initialSidePosition) {
            this.initialSidePosition = initialSidePosition;
            return this;
        }

        public Builder popAdMessageViewClass(Class<? extends PopAdMessageView> popAdMessageViewClass) {
            this.popAdMessageViewClass = popAdMessageViewClass;
            return this;
        }

        public Builder popAnonymousMessageViewClass(Class<? extends PopAnonymousMessageView> popAnonymousMessageViewClass) {
            this.popAnonymousMessageViewClass = popAnonymousMessageViewClass;
            return this;
        }

        public Builder popArticleMessageViewClass(Class<? extends PopArticleMessageView> popArticleMessageViewClass) {
            this.popArticleMessageViewClass = popArticleMessageViewClass;
            return this;
        }

        /**
         * Set how Pop would be hidden after a period of time without interactions.
         */
        @Deprecated
        public Builder popIdleMode(PopIdleMode popIdleMode) {
            this.popIdleMode = popIdleMode;
            return this;
        }

        public Builder popMode(PopMode popMode) {
            this.popMode = popMode;
            return this;
        }

        /**
         * Set pop notification config.
         *
         * @param popNotificationConfig pop notification config.
         * @return It self.
         * @see PopNotificationConfig
         * @see PopNotificationConfig.Builder
         */
        public Builder popNotificationConfig(PopNotificationConfig popNotificationConfig) {
            this.popNotificationConfig = popNotificationConfig;
            return this;
        }

        public Builder popUtilityLayoutHandlerClass(Class<? extends PopUtilityLayoutHandler> popUtilityLayoutHandlerClass) {
            this.popUtilityLayoutHandlerClass = popUtilityLayoutHandlerClass;
            return this;
        }

        /**
         * If you want to set specific margin between pop icon and preview contents, you may set this value.
         * The value is given in dp and converted to pixels.
         *
         * @param marginInDp The margin in dp.
         * @return It self.
         */
        public Builder marginBetweenIconAndPreviewInDp(float marginInDp) {
            // Converts with the system display density and truncates toward zero. For example, 8
            // dp at density 2.75 gives 22 px, and 5 dp at 1.5 gives 7.5, stored as 7.
            this.marginBetweenIconAndPreview = (int) (marginInDp * Resources.getSystem().getDisplayMetrics().density);
            return this;
        }

        /**
         * If you want to set specific margin between pop icon and screen edge, you may set this value.
         * The value is given in dp and converted to pixels.
         *
         * @param marginInDp The margin in dp.
         * @return It self.
         */
        public Builder marginBetweenIconAndScreenEdgeInDp(float marginInDp) {
            // Same dp-to-pixel conversion as the preview margin: 10 dp at density 2.0 gives 20 px.
            this.marginBetweenIconAndScreenEdge = (int) (marginInDp * Resources.getSystem().getDisplayMetrics().density);
            return this;
        }

        /**
         * Set the config for potto.
         *
         * @param pottoConfig The potto config if needed.
         * @return Itself.
         */
        public Builder pottoConfig(PottoConfig pottoConfig) {
            this.pottoConfig = pottoConfig;
            return this;
        }

        /**
         * Set the pop exit unit id.
         *
         * @param unitId Feed unit id.
         * @return Itself.
         */
        public Builder popExitUnitId(String unitId) {
            this.popExitUnitId = unitId;
            return this;
        }

        /**
         * Build a pop config with user configuration.
         *
         * @return a pop configuration.
         */
        public PopConfig build() {
            return new PopConfig(this);
        }
    }

    public enum PopMode {
        DEFAULT,
        /**
         * In the code here, IN_APP_POP only keeps the feed's own toolbar holder in getFeedConfig.
         */
        IN_APP_POP,
    }

    /**
     * The mode specifies how Pop would be hidden after a period of time without interactions.
     * <p>
     * Default time to be idle is 5 secs
     */
    @Deprecated
    public enum PopIdleMode {
        TRANSLUCENT,
        INVISIBLE
    }

    public PopConfig(Builder builder) {
        this.unitId = builder.unitId;
        this.popMode = builder.popMode;
        this.popControlServiceClass = builder.popControlServiceClass;
        this.previewIntervalInMillis = builder.previewIntervalInMillis;
        this.idleTimeInMillis = builder.idleTimeInMillis;
        this.initialSidePosition = builder.initialSidePosition;
        this.popAdMessageViewClass = builder.popAdMessageViewClass;
        this.popAnonymousMessageViewClass = builder.popAnonymousMessageViewClass;
        this.popArticleMessageViewClass = builder.popArticleMessageViewClass;
        this.popUtilityLayoutHandlerClass = builder.popUtilityLayoutHandlerClass;
        this.feedConfig = builder.feedConfig;
        this.popIdleMode = builder.popIdleMode;
        this.popNotificationConfig = builder.popNotificationConfig;
        this.pottoConfig = builder.pottoConfig;
        this.popExitUnitId = builder.popExitUnitId;
        this.marginBetweenIconAndPreview = builder.marginBetweenIconAndPreview;
        this.marginBetweenIconAndScreenEdge = builder.marginBetweenIconAndScreenEdge;
    }

    public static PopConfig copyOf(PopConfig config, Context context, FeedConfig feedConfig) {
        // The copy takes its unit id and feed from the new feedConfig, not from the source.
        // usesDefaultConfig starts false again. The notification config is resolved through the
        // getter, so a null source yields a default built with this context.
        Builder builder = new Builder(feedConfig)
                .popMode(config.getPopMode())
                .controlService(config.getPopControlServiceClass())
                .previewIntervalInMillis(config.getPreviewIntervalInMillis())
                .idleTimeInMillis(config.getIdleTimeInMillis())
                .initialSidePosition(config.getInitialSidePosition())
                .popAdMessageViewClass(config.getPopAdMessageViewClass())
                .popAnonymousMessageViewClass(config.getPopAnonymousMessageViewClass())
                .popArticleMessageViewClass(config.getPopArticleMessageViewClass())
                .popUtilityLayoutHandlerClass(config.getPopUtilityLayoutHandlerClass())
                .popIdleMode(config.getPopIdleMode())
                .popNotificationConfig(config.getPopNotificationConfig(context))
                .pottoConfig(config.getPottoConfig())
                .popExitUnitId(config.getPopExitUnitId());
        // Set on the builder fields directly because the dp setters would convert pixel values a
        // second time.
        builder.marginBetweenIconAndPreview = config.getMarginBetweenIconAndPreview();
        builder.marginBetweenIconAndScreenEdge = config.getMarginBetweenIconAndScreenEdge();
        return new PopConfig(builder);
    }

    public static PopConfig defaultPopConfig(FeedConfig feedConfig) {
        // All builder defaults. The flag set below tells getFeedConfig to leave the toolbar
        // unchanged.
        PopConfig config = new Builder(feedConfig)
                .build();
        config.usesDefaultConfig = true;
        return config;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    @Override
    public Launcher getLauncher() {
        CardViewLauncher launcher = new CardViewLauncher();
        // Feed cards are placed in the view with id feedContainer.
        launcher.setContainerId(R.id.feedContainer);
        return launcher;
    }

    /**
     * Pop's control service class.
     *
     * @return Pop's control service class.
     */
    public Class<? extends PopControlService> getPopControlServiceClass() {
        return popControlServiceClass;
    }

    /**
     * Get the time between the previews gets shown.
     *
     * @return Time between the preview gets shown.
     */
    public long getPreviewIntervalInMillis() {
        return previewIntervalInMillis;
    }

    public long getIdleTimeInMillis() {
        return idleTimeInMillis;
    }

    public SidePosition getInitialSidePosition() {
        return initialSidePosition;
    }

    public Class<? extends PopAdMessageView> getPopAdMessageViewClass() {
        return popAdMessageViewClass;
    }

    public Class<? extends PopAnonymousMessageView> getPopAnonymousMessageViewClass() {
        return popAnonymousMessageViewClass;
    }

    public Class<? extends PopArticleMessageView> getPopArticleMessageViewClass() {
        return popArticleMessageViewClass;
    }

    public Class<? extends PopUtilityLayoutHandler> getPopUtilityLayoutHandlerClass() {
        return popUtilityLayoutHandlerClass;
    }

    public FeedConfig getFeedConfig() {
        // Looks up the global FeedConfig once and caches it; throws when neither source has one.
        if (feedConfig == null) {
            FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().getConfig().getUnitConfig(FeedConfig.class);
            if (feedConfig == null) {
                throw new IllegalStateException("Feed must be configured to use Pop.");
            }
            this.feedConfig = feedConfig;
        }

        // Returns a new FeedConfig on every call, so changes to the returned value do not reach
        // the stored one.
        FeedConfig.Builder feedConfigBuilder = new FeedConfig.Builder(feedConfig);
        // For a normal, non-default pop whose feed uses the default feed toolbar, the pop toolbar
        // holder is put in its place. A custom toolbar holder is kept. The check calls
        // buildFeedToolbarHolder to get an instance and tests its type.
        if (this.popMode != PopMode.IN_APP_POP && !usesDefaultConfig) {
            if (feedConfig.buildFeedToolbarHolder() instanceof DefaultFeedToolbarHolder) {
                feedConfigBuilder.feedToolbarHolderClass(DefaultPopToolbarHolder.class);
            }
        }
        return feedConfigBuilder.build();
    }

    public PopMode getPopMode() {
        return popMode;
    }

    public PopIdleMode getPopIdleMode() {
        return popIdleMode;
    }

    @Deprecated
    public PopIdleMode getCurrentPopIdleMode() {
        return popIdleMode;
    }

    public PopNotificationConfig getPopNotificationConfig(Context context) {
        // Without a configured notification config, a new default is built on each call, using the
        // app's launcher icon as the small icon.
        if (popNotificationConfig == null) {
            return new PopNotificationConfig.Builder(context)
                    .smallIconResId(context.getApplicationInfo().icon)
                    .build();
        }
        return popNotificationConfig;
    }

    public int getMarginBetweenIconAndPreview() {
        return marginBetweenIconAndPreview;
    }

    public int getMarginBetweenIconAndScreenEdge() {
        return marginBetweenIconAndScreenEdge;
    }

    public PottoConfig getPottoConfig() {
        return pottoConfig;
    }

    public String getPopExitUnitId() {
        return popExitUnitId;
    }

    @Override
    public void onInitialized(Context context) {
        // The preference store is scoped by the core's app id.
        DataStore dataStore = new PreferenceStore(context, BuzzAdBenefitBase.getInstance().getCore().getAppId());
        // If a pop unit was stored as enabled but no general enabled-pop flag exists yet, the flag
        // is written as true. An existing flag is left as it is.
        if (dataStore.get("enabled-pop-unit", String.class) != null) {
            if (dataStore.get("enabled-pop", String.class) == null) {
                dataStore.set("enabled-pop", true);
            }
        }

        // The receiver is registered on the application context, so it is not tied to the caller's
        // lifetime.
        Context applicationContext = context.getApplicationContext();
        new BuzzAdPopSessionReadyReceiver(
                applicationContext,
                getUnitId(),
                BuzzAdBenefitBase.getInstance().getCore().getUserProfile()
        ).register();

        // The component must be fetched after the provider map is filled; getPopComponent throws
        // otherwise.
        com.zenvitec.buzzad.benefit.pop.di.PopComponent popComponent =
                BuzzAdPop.getPopComponent(context, getUnitId());
        BuzzAdPopInternal.setComponent(popComponent);
        // From here on, BuzzAdPop.getInstance returns this component's pop instead of throwing.
        BuzzAdPop.instance = popComponent.buzzAdPop();
        // Runs last, after the component and singleton are in place.
        new StartServiceUseCase().execute(context, true);
    }
}
