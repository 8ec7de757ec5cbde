/*
 * Shows the pop feed screen: it injects its dependencies, reads a unit id, entry point and event
 * session from the launching intent, builds the toolbar, feed fragment, close button and utility
 * area, and tracks feed and pop events. Closing runs through handleCloseAction, which either
 * finishes at once or first opens an exit interstitial for a result and finishes only when that
 * result comes back as RESULT_OK. RxBus events let other components finish or close this screen.
 * Lifecycle callbacks hide the pop icon while the screen is started and collapse it when stopped.
 * Subscriptions and the screen-off receiver are released in onDestroy.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopParam;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.di.Injection;
import com.zenvitec.buzzad.benefit.pop.di.PopObjectHolder;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityCloseButton;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState;
import com.zenvitec.buzzad.benefit.pop.feedutility.DefaultPopUtilityLayoutHandler;
import com.zenvitec.buzzad.benefit.pop.feedutility.PopUtilityLayoutHandlerFactory;
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopMenuItemType;
import com.zenvitec.buzzad.benefit.pop.toolbar.PopToolbarHolder;
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig;
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor;
import com.zenvitec.buzzad.benefit.presentation.feed.CardViewLandingFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdExhibitor;
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialDialog;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.lib.rxbus.RxBus;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import io.reactivex.disposables.Disposable;

/**
 * Acts as the feed's event listener and as the exhibitor that opens and closes the exit
 * interstitial, so FeedFragment can report back to this screen and drive its close flow.
 */
public class PopContentActivity extends AppCompatActivity implements FeedFragment.FeedEventListener,
                                                             FeedInterstitialAdExhibitor {
    /**
     * Intent extra keys are prefixed with the class name. EXTRA_POP_ENTRY_POINT and
     * EXTRA_POP_EVENT_SESSION are read from the EXTRA_BUNDLE bundle, not from the top-level
     * extras.
     */
    public static final String EXTRA_UNIT_ID = PopContentActivity.class.getName() + ".EXTRA_UNIT_ID";
    public static final String EXTRA_POP_ENTRY_POINT = PopContentActivity.class.getName() + ".EXTRA_POP_ENTRY_POINT";
    public static final String EXTRA_POP_EVENT_SESSION = PopContentActivity.class.getName() + ".EXTRA_POP_EVENT_SESSION";
    public static final String EXTRA_FROM_POP_NOTIFICATION = PopContentActivity.class.getName() + ".EXTRA_FROM_POP_NOTIFICATION";
    public static final String EXTRA_BUNDLE = PopContentActivity.class.getName() + ".EXTRA_BUNDLE";
    public static final String EXTRA_UTILITY_HANDLER_CLASS = PopContentActivity.class.getName() + ".EXTRA_UTILITY_HANDLER_CLASS";
    public static final String EXTRA_SHOW_LANDING = PopContentActivity.class.getName() + ".EXTRA_SHOW_LANDING";

    /**
     * Looked up from the layout in onCreate and may be null, so every caller checks it before
     * asking for a session id.
     */
    public FeedFragment feedFragment;
    public PopIconView closeButton;

    @Inject
    public String unitId;
    @Inject
    public PopConfig popConfig;
    /**
     * Set in onCreate from the notification path, the intent bundle, or a new instance, in that
     * order of preference, so it is non-null once onCreate gets past the unit id check.
     */
    public PopEventSession popEventSession;

    /**
     * Built in onCreate from the intent's unit id, which can differ from the injected unitId
     * field.
     */
    public FeedEventTracker feedEventTracker;
    @Inject
    public PopEventTracker popEventTracker;

    @Inject
    public SdkFeedGame roulette;

    @Inject
    public PottoStateUseCase pottoStateUseCase;

    @Inject
    public FeedToolbarMenuFactory toolbarMenuFactory;

    @Inject
    public FeedViewModelFactory feedViewModelFactory;
    public FeedViewModel feedViewModel;

    public FeedToolbarHolder toolbarHolder;

    public ViewGroup toolbarLayout;

    public ValueAnimator fadeAnimator;
    public ValueAnimator slideAnimator;

    /**
     * Request code for the overlay permission screen; onActivityResult shows the pop only for
     * results that carry this code.
     */
    public static final int REQUEST_CODE_OVERLAY_PERMISSION = 0xC9; // 201

    public int counter = 0;

    public boolean enabled = true;

    public InsetsHelper insetsHelper = null;

    /**
     * Collects every RxBus subscription made in onCreate so onDestroy can dispose of them.
     */
    public final ArrayList<Disposable> disposables = new ArrayList<>();

    /**
     * Stays non-null from onCreate on only when the screen was opened from the notification or a
     * feed fragment exists; it is handed to FeedFragment.init.
     */
    public EntryPoint entryPoint = null;

    /**
     * Registered at the end of onCreate and unregistered, then nulled, in onDestroy, so it is
     * never unregistered twice.
     */
    public ScreenOffReceiver screenOffReceiver;

    /**
     * Wall-clock time of the last exit interstitial launch, used by handleCloseAction to ignore
     * repeat close requests within one second.
     */
    public long lastInterstitialTime = 0L;

    @Override
    public void finish() {
        // Finishes this screen first, then closes any interstitial started for request code 32400,
        // so the dialog does not outlive it.
        super.finish();
        closeInterstitialAd();
    }

    /**
     * Sizes and rotates the root layout so it keeps a portrait shape against the current display
     * rotation, with the status bar height removed from the long side.
     */
    public final void adjustLayoutForRotation(int statusBarHeight) {
        ConstraintLayout layout = findViewById(R.id.popActivityLayout);

        float angle;
        float dx;
        float dy;
        int newWidth;
        int newHeight;

        // The display size comes back in the current orientation, so width and height swap meaning
        // between portrait and landscape rotations.
        int orientation = getWindowManager().getDefaultDisplay().getRotation();
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        int width = size.x;
        int height = size.y;

        switch (orientation) {
            case Surface.ROTATION_0:
                // No rotation
                newWidth = width;
                newHeight = height - statusBarHeight;
                angle = 0;
                dx = 0;
                dy = 0;
                break;
            // For example, a 2340x1080 landscape display with a 60 px status bar gives newWidth
            // 1020 and newHeight 2340, so dx is (2340 - 1020) / 2 = 660 and dy is -660.
            case Surface.ROTATION_90:
                // Rotate by -90 degrees
                newWidth = height - statusBarHeight;
                newHeight = width;
                angle = 270;
                // Rotation turns the view about its pivot, by default its center, so the
                // translation moves the rotated box back to fill the window.
                dx = (newHeight - newWidth) / 2.0F;
                dy = (newWidth - newHeight) / 2.0F;
                break;
            case Surface.ROTATION_180:
                // Rotate by +180 degrees
                newWidth = width;
                newHeight = height - statusBarHeight;
                angle = 180;
                dx = 0;
                dy = 0;
                break;
            case Surface.ROTATION_270:
                // Rotate by +90 degrees
                newWidth = height - statusBarHeight;
                newHeight = width;
                angle = 90;
                dx = (newHeight - newWidth) / 2.0F;
                dy = (newWidth - newHeight) / 2.0F;
                break;
            // Any other rotation value swaps width and height without rotating or subtracting the
            // status bar.
            default:
                newWidth = height;
                newHeight = width;
                angle = 0;
                dx = 0;
                dy = 0;
                break;
        }

        layout.setRotation(angle);
        layout.setTranslationX(dx);
        layout.setTranslationY(dy);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Changing the params in place only takes effect with the requestLayout call that follows.
        params.height = newHeight;
        params.width = newWidth;
        layout.requestLayout();
    }

    /**
     * Updates toolbar badges by holder type. Holders of any other type, and null, are left alone.
     */
    public final void refreshToolbarBadges(FeedToolbarHolder toolbarHolder,
                                           PottoStateUseCase pottoStateUseCase) {
        if (toolbarHolder instanceof PopToolbarHolder) {
            PopToolbarHolder popToolbarHolder = (PopToolbarHolder) toolbarHolder;
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the use case decides from
            // that day whether the dot shows.
            boolean showNotificationDot = pottoStateUseCase.shouldShowNotificationDot(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
            popToolbarHolder.setNotificationBadgeVisibility(PopMenuItemType.Potto, showNotificationDot);

            // The roulette count arrives asynchronously; the badge shows only for a count above
            // zero, and errors are ignored so the badge keeps its last state.
            roulette.getNotificationCount()
                .subscribe(count -> {
                    popToolbarHolder.setNotificationBadgeVisibility(PopMenuItemType.Roulette, count > 0);
                }, error -> { });
        } else if (toolbarHolder instanceof BuzzToolbarHolder) {
            BuzzToolbarHolder buzzToolbarHolder = (BuzzToolbarHolder) toolbarHolder;

            buzzToolbarHolder.updateNotificationBadges();
        }
    }

    /**
     * Reads the status bar height as the top of the window's visible frame. When that is 0, it
     * falls back to the platform dimension resource and stays 0 if the resource is not found.
     */
    public final int getStatusBarHeight() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusHeight = rectangle.top;
        if (statusHeight == 0) {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return statusHeight;
    }

    /**
     * Prefers the EXTRA_UNIT_ID string extra, then the unit_id query parameter of the intent's
     * data URI, and returns null when neither is present.
     */
    public final String getUnitIdFromIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString(EXTRA_UNIT_ID) != null) {
            return extras.getString(EXTRA_UNIT_ID);
        }

        Uri uri = getIntent().getData();
        if (uri != null && uri.getQueryParameter("unit_id") != null) {
            return uri.getQueryParameter("unit_id");
        }

        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the exit interstitial started in showInterstitialAd. Only RESULT_OK closes the
        // screen; any other result leaves the feed open.
        if (requestCode == 32400) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION) {
                // Nothing happens when the permission is still missing, so the screen stays open.
                if (hasPermission(this)) {
                    if (getUnitIdFromIntent() != null) {
                        // Shows the pop and collapses its icon only when the intent names a unit.
                        BuzzAdPopInternal.getComponent().showPopUseCase().showPop();
                        RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.COLLAPSE));
                    }
                    // Once permission is granted, the screen finishes whether or not a unit id was
                    // found.
                    finish();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A landing fragment tagged CardViewFragment gets the first chance to consume the back
        // press, for example to go back inside its own page.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CardViewFragment");
        if (fragment instanceof CardViewLandingFragment) {
            CardViewLandingFragment landingFragment = ((CardViewLandingFragment) fragment);
            if (landingFragment.onBackPressed()) {
                return;
            }
        }

        // Pops fragment back stack entries first; only with an empty back stack does back go to
        // the close flow.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            handleCloseAction();
        }
    }

    /**
     * With an exit unit id configured, closing shows an interstitial and leaves finishing to
     * onActivityResult. Without one, it finishes at once and tracks the close button click.
     */
    public final void handleCloseAction() {
        String interstitialUnitId = popConfig.getPopExitUnitId();
        if (interstitialUnitId != null && !interstitialUnitId.isEmpty()) {
            // Throttles repeat taps: a close at 5000 ms opens the interstitial, one at 5800 ms is
            // ignored because only 800 ms passed, and one at 6100 ms opens it again.
            if (System.currentTimeMillis() - lastInterstitialTime > 1000L) {
                interstitialUnitId = popConfig.getPopExitUnitId();
                lastInterstitialTime = System.currentTimeMillis();
                showInterstitialAd(interstitialUnitId);
            }
        } else {
            finish();

            // Track close button click event
            PopEventTracker.EventType eventType = PopEventTracker.EventType.FEED_CLICK;
            PopEventTracker.EventName eventName = PopEventTracker.EventName.CLOSE_BUTTON;
            Map<String, Object> eventAttributes
                    = popEventTracker.buildSessionAttributeMap(popEventSession);

            // The feed session id is passed only when the feed fragment exists; otherwise null is
            // sent.
            popEventTracker.trackEvent(eventType, eventName,
                    eventAttributes, feedFragment != null ? feedFragment.getSessionId() : null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Recomputes the layout on each configuration change, since the rotation and visible frame
        // may have changed.
        int statusBarHeight = getStatusBarHeight();
        adjustLayoutForRotation(statusBarHeight);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because the rest of onCreate reads injected fields. A failure
        // finishes the screen and returns before any view is set up.
        try {
            BuzzAdPopInternal.getComponent().inject(PopContentActivity.this);
        } catch (Throwable e) {
            e.printStackTrace();
            finish();
            return;
        }

        // Opened from the pop notification
        if (getIntent().getBooleanExtra(EXTRA_FROM_POP_NOTIFICATION, false)) {
            // issue new session id for notification
            ParcelUuid newEntrySessionId = new ParcelUuid(UUID.randomUUID());
            // One new UUID serves as both the entry point session and the pop event session, so
            // the show-pop and notification click events share an id. Both fields are then
            // non-null, so the bundle lookups below are skipped.
            entryPoint = new EntryPoint(EntryPoint.Type.POP_SERVICE_NOTI, null, newEntrySessionId);
            popEventSession = new PopEventSession(newEntrySessionId);

            BuzzAdPopInternal.getComponent().showPopUseCase().trackShowPopEvent(new ShowPopParam(null, entryPoint, null));

            Map<String, Object> map = new HashMap<>();
            map.put(PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString(), newEntrySessionId.toString());
            popEventTracker.trackEvent(PopEventTracker.EventType.POP_SERVICE_NOTI_CLICK,
                    PopEventTracker.EventName.NOTIFICATION, map);
        }

        String unitId = getUnitIdFromIntent();

        // Finishes without setting a content view when no unit id is found through
        // getUnitIdFromIntent.
        if (TextUtils.isEmpty(unitId)) {
            finish();
            return;
        }

        // The layout must be set before findViewById and adjustLayoutForRotation, which look up
        // views in it.
        setContentView(R.layout.bz_activity_pop_feed);

        int statusBarHeight = getStatusBarHeight();
        adjustLayoutForRotation(statusBarHeight);

        // From API 28 on, insets handling is installed, and the decor view's listener returns the
        // insets unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            insetsHelper = new InsetsHelper(
                new InsetsCallback(this)
            );
            findViewById(R.id.popActivityLayout).addOnAttachStateChangeListener(new AttachStateListener(this, 2));
            getWindow().getDecorView().getRootView().setOnApplyWindowInsetsListener((v, insets) -> insets);
        }

        toolbarLayout = findViewById(R.id.toolbarLayout);

        feedEventTracker = new FeedEventTracker(unitId);

        if (this.popEventSession == null) {
            Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
            if (bundle != null) {
                // The class loader is set before reading the parcelable so the bundle can
                // unmarshal PopEventSession; an entry of another type is ignored.
                bundle.setClassLoader(PopEventSession.class.getClassLoader());
                Parcelable extra = bundle.getParcelable(EXTRA_POP_EVENT_SESSION);
                if (extra instanceof PopEventSession) {
                    this.popEventSession = (PopEventSession) extra;
                }
            }

            // Falls back to a new session when neither the notification path nor the bundle gave
            // one.
            if (this.popEventSession == null) {
                this.popEventSession = new PopEventSession();
            }
        }

        final FeedConfig feedConfig = popConfig.getFeedConfig();

        // These two subscriptions let other components finish the screen outright or run the same
        // close flow as the close button.
        Disposable finishSubscription = com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.listen(PopContentActivityFinish.class)
                .subscribe(o -> finish(), Throwable::printStackTrace);
        disposables.add(finishSubscription);

        Disposable closeSubscription = com.zenvitec.buzzad.benefit.pop.eventbus.RxBus.listen(PopContentActivityCloseButton.class)
                .subscribe(o -> handleCloseAction(), Throwable::printStackTrace);
        disposables.add(closeSubscription);

        // Each holder type gets a different setup: pop holders get the feed config, a flag that
        // needs both a Potto config and the remote Potto switch, the roulette and tracking
        // objects. Buzz holders get the theme-aware menu factory and a click listener.
        toolbarHolder = feedConfig.buildFeedToolbarHolder();

        if (toolbarHolder instanceof DefaultPopToolbarHolder) {
            DefaultPopToolbarHolder defaultToolbarHolder = (DefaultPopToolbarHolder) toolbarHolder;
            defaultToolbarHolder.setFeedConfig(feedConfig);
            defaultToolbarHolder.setShouldShowPotto(
                    popConfig.getPottoConfig() != null && PopRemoteConfig.getInstance().getPottoAvailable()
            );
            defaultToolbarHolder.setRoulette(roulette);
            defaultToolbarHolder.setPopEventTracker(popEventTracker);
            defaultToolbarHolder.setPopEventSession(popEventSession);
        } else if (toolbarHolder instanceof BuzzToolbarHolder) {
            if (toolbarHolder instanceof DefaultFeedToolbarHolder) {
                DefaultFeedToolbarHolder defaultToolbarHolder = (DefaultFeedToolbarHolder) toolbarHolder;
                defaultToolbarHolder.setRoulette(roulette);
            }

            toolbarMenuFactory.setBuzzAdFeedTheme(FeedThemeManager.get(popConfig.getFeedConfig().getUnitId()));

            BuzzToolbarHolder buzzToolbarHolder = (BuzzToolbarHolder) toolbarHolder;
            buzzToolbarHolder.setToolbarMenuFactory(toolbarMenuFactory);
            buzzToolbarHolder.setToolbarMenuClickListener(new PopToolbarMenuClickListener(this, feedConfig));
        }

        // Without a holder, the toolbar layout keeps its layout-defined size and visibility.
        if (toolbarHolder != null) {
            ViewGroup toolbarLayout = findViewById(R.id.toolbarLayout);
            ViewGroup.LayoutParams params = toolbarLayout.getLayoutParams();
            // Toolbar height comes from the pop theme, overriding the layout's height.
            params.height = BuzzAdPop.getInstance().getTheme().getToolbarHeight(this);

            toolbarLayout.setLayoutParams(params);
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarLayout.removeAllViews();
            toolbarLayout.addView(toolbarHolder.getView(this, feedConfig.getUnitId()));
        }

        // The listener is attached even when no toolbar holder exists.
        toolbarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ToolbarLayoutListener(this));

        // Scoped to this activity through the injected factory, so the same view model is returned
        // if asked for again during this activity's life.
        feedViewModel = new ViewModelProvider(this, feedViewModelFactory).get(FeedViewModel.class);

        // Observers are tied to this activity's lifecycle, so they stop with it. The roulette
        // observer re-runs the holder's init only when the value is true.
        if (toolbarHolder != null) {
            feedViewModel.getTotalReward().observe(this, (totalReward) -> {
                toolbarHolder.onTotalRewardUpdated(totalReward);
            });
            // An enabled roulette has the holder check it again, to show its menu.
            feedViewModel.isRouletteEnabled().observe(this, isEnabled -> {
                if (isEnabled) toolbarHolder.onFeedInit(this);
            });
        }

        feedFragment = (FeedFragment) getSupportFragmentManager().findFragmentById(R.id.feedFragment);

        if (feedFragment != null) {
            // An entry point set by the notification path wins. Otherwise the bundle's entry point
            // is used, and any missing or wrong-typed value falls back to a plain POP entry point.
            if (entryPoint == null) {
                Bundle bundle = getIntent().getBundleExtra(EXTRA_BUNDLE);
                if (bundle != null) {
                    bundle.setClassLoader(EntryPoint.class.getClassLoader());
                    Parcelable extra = bundle.getParcelable(EXTRA_POP_ENTRY_POINT);
                    if (extra instanceof EntryPoint) {
                        entryPoint = (EntryPoint) extra;
                    } else {
                        entryPoint = new EntryPoint(EntryPoint.Type.POP, null);
                    }
                } else {
                    entryPoint = new EntryPoint(EntryPoint.Type.POP, null);
                }
            }
            feedFragment.init(feedConfig, this, entryPoint);
        }

        closeButton = (PopIconView) findViewById(R.id.popCloseButton);
        BuzzAdPopTheme theme = BuzzAdPop.getInstance().getTheme();

        closeButton.setTheme(theme);
        // The close button runs the same path as the back key, so landing pages and the back stack
        // are handled before closing.
        closeButton.setOnClickListener(v -> onBackPressed());
        closeButton.setIcon(theme.getPopFeedCloseIconResId());

        FrameLayout utilityLayout = findViewById(R.id.utilityLayout);
        Serializable utilityHandlerExtra = null;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            utilityHandlerExtra = extras.getSerializable(EXTRA_UTILITY_HANDLER_CLASS);
        }

        // A utility handler class can be passed as a Serializable extra; any value that is not a
        // Class falls back to the default handler.
        Class handlerClass = DefaultPopUtilityLayoutHandler.class;
        if (utilityHandlerExtra instanceof Class) {
            handlerClass = (Class) utilityHandlerExtra;
        }

        // The factory builds the handler from its class, and its view replaces whatever the
        // utility layout held.
        View utilityView = new PopUtilityLayoutHandlerFactory(this).create(handlerClass).onCreateView(utilityLayout);
        utilityLayout.removeAllViews();
        utilityLayout.addView(utilityView);

        FragmentManager fragmentManager = getSupportFragmentManager();
        BackStackListener backStackListener = new BackStackListener(this);
        fragmentManager.addOnBackStackChangedListener(backStackListener);

        // The lifecycle tracker reports with the intent's unit id plus the pop session attributes.
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put(FeedEventTracker.EventAttributeKey.UNIT_ID.toString(), unitId);
        attributes.putAll(popEventTracker.buildSessionAttributeMap(popEventSession));
        getLifecycle().addObserver(new FeedActivityEventTracker(feedEventTracker, attributes));


        Calendar calendar = Calendar.getInstance();
        // The week of the year is passed so the use case can reset its open state when the week
        // changes; badges are then refreshed from the updated state.
        pottoStateUseCase.resetPottoOpenInformationIfNeeded(calendar.get(Calendar.WEEK_OF_YEAR));
        refreshToolbarBadges(toolbarHolder, pottoStateUseCase);

        Uri deepLink = getIntent().getData();

        PopNavigator navigator = new PopNavigator();

        // A deep link in the launching intent is only launched when the navigator recognizes it,
        // and it is sent with the injected unitId rather than the intent's.
        if (deepLink != null) {
            if (navigator.isDeepLink(this, deepLink)) {
                navigator.launchUri(this, deepLink, this.unitId, popEventSession);
            }
        }

        screenOffReceiver = new ScreenOffReceiver(this, 6);
        // Listens for the screen turning off until onDestroy unregisters the receiver.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * Opens the interstitial as an exit ad, without transition animation, for a result under
     * request code 32400, which onActivityResult and closeInterstitialAd also use.
     */
    @Override
    public void showInterstitialAd(final String unitId) {
        Intent intent = new Intent(this, FeedInterstitialDialog.class);
        intent.putExtra(FeedInterstitialDialog.KEY_UNIT_ID, unitId);
        intent.putExtra(FeedInterstitialDialog.KEY_IS_EXIT_AD, true);
        intent.putExtra(FeedInterstitialDialog.KEY_LAUNCHER, (Serializable) popConfig.getLauncher());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, 32400);
    }

    @Override
    public void closeInterstitialAd() {
        // Finishes any activity this screen started with request code 32400.
        finishActivity(32400);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips null or already disposed entries, so disposing twice does no harm.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        if (screenOffReceiver != null) {
            unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    /**
     * Reports whether the feed's profile banner is visible, with the pop session attributes and
     * the feed session id when the fragment exists, then asks the view model for the roulette
     * config.
     */
    @Override
    public void onFeedInit(boolean visibility) {
        Map<String, Object> map = new HashMap<>();
        map.put(FeedEventTracker.EventAttributeKey.VISIBILITY.toString(), visibility);
        map.putAll(popEventTracker.buildSessionAttributeMap(popEventSession));
        feedEventTracker.trackEvent(FeedEventTracker.EventType.FEED,
                FeedEventTracker.EventName.PROFILE_BANNER,
                map, feedFragment != null ? feedFragment.getSessionId() : null);

        feedViewModel.fetchRouletteConfig();
    }

    /**
     * The intent passed here is not stored with setIntent, so getIntent keeps returning the
     * original; only its deep link is used.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Uri deepLink = intent.getData();

        PopNavigator navigator = new PopNavigator();

        if (deepLink != null) {
            if (navigator.isDeepLink(this, deepLink)) {
                navigator.launchUri(this, deepLink, unitId, popEventSession);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onStart makes the close button invisible, so it shows again only while the overlay
        // permission is missing.
        if (!hasPermission(getApplicationContext())) {
            closeButton.setVisibility(View.VISIBLE);
        }

        String unitId = getUnitIdFromIntent();

        // The extra is removed before use, so the landing click runs once per intent rather than
        // on every resume.
        if (getIntent().getBooleanExtra(EXTRA_SHOW_LANDING, false)) {
            getIntent().removeExtra(EXTRA_SHOW_LANDING);
            BuzzAdBenefitCore buzzAdBenefitCore =
                    BuzzAdBenefitBase.getInstance().getCore();
            CampaignInteractor interactor = new CampaignInteractor(this,
                    feedFragment != null ? feedFragment.getSessionId() : null,
                    buzzAdBenefitCore.getCampaignEventDispatcher(),
                    getUnitIdFromIntent() != null ? popConfig.getLauncher() : popConfig.getFeedConfig().getLauncher());
            // The pop object is looked up by the intent's unit id; with no object or no article,
            // nothing is clicked.
            PopObjectHolder.PopObject popObject = Injection.getPopObjectsHolder().get(unitId);
            NativeArticle nativeArticle = popObject == null ? null : popObject.getNativeArticle();

            if (nativeArticle != null) {
                interactor.click(nativeArticle, () -> { });
            }
        }

        // Badges are refreshed on every resume as well as in onCreate, so day-based and
        // count-based badges stay current.
        refreshToolbarBadges(toolbarHolder, pottoStateUseCase);
    }

    @Override
    public void onStart() {
        super.onStart();
        closeButton.setVisibility(View.INVISIBLE);
        // Hides the pop icon while this screen is started. onStop collapses it again.
        RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.HIDE));
    }

    @Override
    public void onStop() {
        super.onStop();
        RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.COLLAPSE));
    }

    /**
     * Delegates to the overlay permission use case; onResume and onActivityResult use it to decide
     * on the close button and on showing the pop.
     */
    public boolean hasPermission(Context context) {
        return OverlayPermissionUseCase.hasPermission(context);
    }
}
