/*
 * Entry point for a pop unit: it holds the process-wide instance that PopConfig.onInitialized
 * installs, and it turns the pop on, shows it, shows its feed or preloads ads. Showing goes
 * through requestActivation, which first secures the overlay permission, then enables the pop in
 * the opt-in manager and calls a listener. To get the permission it may launch a permission screen
 * and wait on an RxBus event. Other work is fetched per call from the pop's dependency component,
 * which is looked up by unit id in the injection provider map. Stopping the pop means stopping the
 * configured control service.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils;
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.PopComponent;
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.lib.rxbus.RxBus;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Main class for the buzz ad pop.
 *
 * <p>Use {@link #getInstance()} to get an instance of this class.
 */
public class BuzzAdPop {
    public static final String TAG = "BuzzAdPop";
    public static final String PREF_KEY_LAST_PREVIEW_TURN_ON_TIMESTAMP = "pop-handler-last-preview-turn-on-timestamp";
    public static final String PREF_KEY_SYSTEM_WINDOW_INSET_TOP = "buzzad-pop-system-window-inset-top";

    /**
     * Stays null until PopConfig.onInitialized assigns it; until then getInstance throws.
     */
    public static BuzzAdPop instance;

    public final Context context;
    public final PopConfig config;
    public final BuzzAdPopOptInManager optInManager;
    public final PopEventTracker eventTracker;

    /**
     * Collects the subscription made by each requestActivation call.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts as the default theme, so getTheme returns that until setTheme is called.
     */
    public BuzzAdPopTheme theme = BuzzAdPopTheme.getDefault();

    /**
     * Callback for requestActivation. onActivated runs only after the permission step has passed
     * and the pop is enabled. onActivationFailed receives the error from waiting on the permission
     * result.
     */
    public interface PopActivateListener {
        void onActivated();

        void onActivationFailed(Throwable e);
    }

    /**
     * Returns the singleton instance of this class.
     */
    public static BuzzAdPop getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Please set PopConfig in Application class");
        }
        return instance;
    }

    /**
     * True only when the pop is enabled, the overlay permission is held and a service of the
     * configured control class is running. Goes through getInstance, so it throws before
     * initialization.
     */
    public static boolean isPopControlServiceRunning(Context context) {
        BuzzAdPop pop = BuzzAdPop.getInstance();
        PopConfig config = pop.config;
        if (pop.optInManager.isPopEnabledAndHasPermission(context) && config != null) {
            return PlatformUtils.isServiceRunning(context,
                    config.getPopControlServiceClass().getName());
        } else {
            return false;
        }
    }

    /**
     * Builds a new tracker and use case on every call, using the unit id from the singleton's
     * config, so it throws before initialization. The request code is handed through unchanged.
     */
    public static void requestPermission(Activity activity, int requestCode) {
        PopConfig config = BuzzAdPop.getInstance().config;
        new OverlayPermissionUseCase(
                new PopEventTracker(config.getUnitId(), new AttributeMapBuilderImpl())
        ).requestPermissionIfNeeded(activity, requestCode);
    }

    /**
     * Same setup as requestPermission, but the use case asks through a dialog described by the
     * given overlay permission config.
     */
    public static void requestPermissionWithDialog(Activity activity,
                                                   PopOverlayPermissionConfig popOverlayPermissionConfig) {
        PopConfig config = BuzzAdPop.getInstance().config;
        new OverlayPermissionUseCase(
                new PopEventTracker(config.getUnitId(), new AttributeMapBuilderImpl())
        ).requestPermissionWithDialog(activity, popOverlayPermissionConfig);
    }

    /**
     * Constructor used by BuzzAdPop_Factory, which passes in each dependency.
     */
    public BuzzAdPop(Context context,
                     BuzzAdPopOptInManager optInManager,
                     PopConfig config,
                     PopEventTracker eventTracker) {
        this.context = context;
        this.optInManager = optInManager;
        this.eventTracker = eventTracker;
        this.config = config;
    }

    /**
     * A pop for the pop unit of that id, built from the pop's component (the same parts as
     * getInstance's).
     */
    public BuzzAdPop(Context context, String unitId) {
        // Resolves the component once, so the opt-in manager and the config come from the same
        // component.
        this(context, getPopComponent(context, unitId));
    }

    private BuzzAdPop(Context context, PopComponent component) {
        // The tracker is keyed by the component config's unit id, the same id the pop uses.
        this(context, component.popOptInManager(), component.popConfig(),
                new PopEventTracker(component.popConfig().getUnitId(), new AttributeMapBuilderImpl()));
    }

    /**
     * Turns the pop on, preloads its feed and shows the pop icon.
     */
    public void preloadAndShowPop() {
        // Looks up the component again by this pop's unit id on each call and runs its
        // preload-and-show use case.
        getPopComponent(context, config.getUnitId()).preloadAndShowPopUseCase().execute();
    }

    /**
     * Takes the pop off the screen: closes its content screen and stops its control service. The
     * pop stays turned on; show brings it back.
     */
    public void removePop(Context context) {
        // Unlike deactivate, this leaves the opt-in flag untouched. The finish event goes out on
        // RxBus to any listening content screen before the service is stopped.
        RxBus.publish(new PopContentActivityFinish());
        context.stopService(new Intent(context, config.getPopControlServiceClass()));
    }

    public static com.zenvitec.buzzad.benefit.pop.di.PopComponent getPopComponent(Context context, String unitId) {
        // The pop module registers its provider under this key; a missing entry means
        // initialization has not run yet.
        PopComponentProvider provider = (PopComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit-pop");

        if (provider == null) {
            throw new IllegalStateException("BuzzAdBenefit must be initialized first");
        }

        return provider.getPopComponent(context, unitId);
    }

    /**
     * Sets the pop theme.
     *
     * <p>Call this method anytime to set the theme of the pop.
     */
    public void setTheme(BuzzAdPopTheme theme) {
        this.theme = theme;
        // The feed theme is only replaced when a FeedConfig is registered globally and its unit id
        // differs from the pop's feed unit id. For example, with a global feed X and a pop feed Y,
        // Y gets a default feed theme with the pop theme applied; if both are X, no feed theme is
        // stored.
        FeedConfig feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig.class);
        if (feedConfig != null && !config.getFeedConfig().getUnitId().equals(feedConfig.getUnitId())) {
            BuzzAdFeedTheme customFeedTheme = BuzzAdFeedTheme.getDefault();
            customFeedTheme.apply(theme);
            FeedThemeManager.set(config.getFeedConfig().getUnitId(), customFeedTheme);
        }
    }

    /**
     * Returns the pop theme.
     *
     * @return The current theme of the pop. Returns the default one if the theme is not set.
     * @see #setTheme(BuzzAdPopTheme)
     */
    public BuzzAdPopTheme getTheme() {
        return theme;
    }

    /**
     * Activates the pop.
     */
    public void activate(final PopActivateListener listener) {
        requestActivation(listener);
    }

    /**
     * Checks if the pop is activated.
     */
    public boolean isPopEnabled() {
        return optInManager.isPopEnabled();
    }

    /**
     * Deactivates the pop.
     */
    public void deactivate(Context context) {
        // The service is stopped even if the pop is already disabled. DISABLE is tracked only on a
        // real enabled-to-disabled change, so repeated calls log one event.
        context.stopService(new Intent(context, config.getPopControlServiceClass()));

        if (optInManager.isPopEnabled()) {
            optInManager.disablePop();
            eventTracker.trackEvent(PopEventTracker.EventType.DISABLE, PopEventTracker.EventName.POP);
        }
    }

    public void show() {
        show(null);
    }

    public void show(final ExtraShowPopParam extraParam) {
        // The listener shows the pop with the extra parameter once activation succeeds; null is
        // what show() passes.
        requestActivation(new PopShowActivateListener(this, extraParam));
    }

    public void showFeed() {
        // Same activation path as show, with a listener that opens the feed instead.
        requestActivation(new FeedShowActivateListener(this));
    }

    public void load(PopAdLoadListener popAdLoadListener) {
        // Preload results reach the caller's listener through the PopAdPreloadListener wrapper,
        // which also gets this pop and the handler.
        FeedHandler feedHandler = getPopComponent(context, config.getUnitId()).feedHandler();
        feedHandler.preload(new PopAdPreloadListener(this, feedHandler, popAdLoadListener));
    }

    public final void requestActivation(final PopActivateListener listener) {

        final Context context = this.context;
        final PopConfig config = this.config;

        // Without the overlay permission, ask for it and wait for the result event.
        Single<Boolean> permissionRxSingle;
        // With the permission already held, the flow goes straight to enabling the pop.
        if (hasPermission(context)) {
            permissionRxSingle = Single.just(Boolean.TRUE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context.startActivity(BuzzPermissionActivity.getIntent(
                    context,
                    config.getUnitId(),
                    theme.getPopName()
            ));
            // The first PopPermissionCompleteEvent becomes true whatever it carries. Observing on
            // the main thread means the listener runs there. If the stream ends with no event,
            // firstOrError delivers a NoSuchElementException to onActivationFailed.
            permissionRxSingle = RxBus.register(PopPermissionCompleteEvent.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(popPermissionCompleteEvent -> true)
                    .firstOrError();
        } else {
            // Below API 23 there is no runtime overlay request, so the flow continues as granted.
            permissionRxSingle = Single.just(Boolean.TRUE);
        }

        Disposable activateDisposable = permissionRxSingle.subscribe(isPermissionGranted -> {
            // The emitted Boolean is not read; any emission enables the pop and then reports
            // success.
            enablePopIfDisabled();
            listener.onActivated();
        }, throwable -> listener.onActivationFailed(throwable));

        disposables.add(activateDisposable);
    }

    /**
     * Enables and tracks ENABLE only when the pop is currently disabled, so repeated activations
     * log one event.
     */
    public final void enablePopIfDisabled() {
        BuzzAdPopOptInManager optInManager = this.optInManager;
        if (!optInManager.isPopEnabled()) {
            optInManager.enablePop();
            eventTracker.trackEvent(PopEventTracker.EventType.ENABLE, PopEventTracker.EventName.POP);
        }
    }

    public static boolean hasPermission(Context context) {
        return OverlayPermissionUseCase.hasPermission(context);
    }
}
