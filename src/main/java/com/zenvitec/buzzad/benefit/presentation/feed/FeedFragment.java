/*
 * Hosts the feed screen. init stores the configuration, injects dependencies from the component
 * registered under "BuzzAdBenefit", and sets up the tab fragments. bindViewModel and refreshFeedUi
 * run from both init and onViewCreated, and each returns early until the activity or view, config
 * and viewModelFactory all exist, so the work happens once the later of the two has run. Analytics
 * share one session id that is created lazily and saved to sessionIdRepository. First open is
 * tracked on the first resume, and stay time is added up across pauses and reported when the view
 * is destroyed. Config and entry point are kept in the saved-state bundle across recreation.
 */
package com.zenvitec.buzzad.benefit.presentation.feed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventAttributeKey;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventName;
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker.EventType;
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager;
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButton;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowPopButtonHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.header.DefaultFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd;
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener;
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint;
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil;
import com.zenvitec.buzzbanner.BuzzBannerView;
import com.zenvitec.dagger.base.Injection;
import com.zenvitec.lib.BuzzLog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import appbarlisteners.OffsetChangeListener;

import callbacks.ErrorConsumer;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import feedsupport.ChildFragmentLifecycleCallbacks;
import feedsupport.FeedActionCallback;
import feedsupport.FeedObserver;
import feedsupport.PendingState;
import feedsupport.RewardToastAnimationListener;

import observers.CallbackObserver;


/**
 * Of the NativeAdEventListener callbacks, only onClicked and onParticipated do anything: each asks
 * the extauth manager for a point-history message.
 */
public class FeedFragment extends Fragment implements NativeAdEventListener {
    /**
     * These bundle keys are written in onSaveInstanceState only when config is non-null, and read
     * back in onCreate.
     */
    private static final String KEY_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.KEY_FEED_CONFIG";
    private static final String KEY_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.KEY_ENTRY_POINT";

    public View rootView;
    public View paddingView;
    public ViewGroup firstHeaderLayout;
    public ViewGroup secondHeaderLayout;
    public ViewGroup notificationLayout;
    public AppBarLayout appBarLayout;
    public BuzzBannerView bannerView;
    public OptInAndShowPopButton optInAndShowPopButton;
    public TabLayout tabLayout;
    public View headerView;
    public PrivacyPolicyManager privacyPolicyManager;
    public OptInAndShowCommand optInAndShowCommand;
    public FeedEventTracker eventTracker;
    public FeedViewModelFactory viewModelFactory;
    public SdkFeedGame feedGame;
    public GetExternalProfileUseCase getExternalProfileUseCase;
    public AuthManager authManager;
    public FeedHeaderViewAdapter headerViewAdapter;
    public androidx.viewpager.widget.ViewPager viewPager;
    public FeedViewModel viewModel;
    public FeedConfig config;
    /**
     * init and the scroll-listener setup loop over this list and skip null entries.
     */
    public final ArrayList<FeedTabFragment> tabFragments = new ArrayList<>();
    public FeedBannerConfigRepository bannerConfigRepository;
    public ExtauthProviderManager extauthProviderManager;
    public boolean isFeedInitialized = false;
    public boolean isBannerLoaded = false;
    /**
     * Set in onResume and read in onPause. For example, a resume at 1000 ms followed by a pause at
     * 4000 ms adds 3000 to stayDurationMillis.
     */
    public long resumeTimeMillis;
    /**
     * Nothing resets this, so each FEED_DESTROY event reports the total time for this instance
     * across every resume and pause so far.
     */
    public long stayDurationMillis = 0;
    /**
     * Makes FEED_CREATE/FIRST_OPEN fire once per instance rather than on every resume.
     */
    public boolean hasTrackedFirstOpen = false;

    public FeedEventListener eventListener = null;
    public static final int INITIAL_VALUE = 0;
    /**
     * Stays null until trackFeedEvent or onResume creates a random UUID. The tabs receive whatever
     * value it holds when init runs, which may be null.
     */
    public String sessionId = null;
    public FeedSessionIdRepository sessionIdRepository;

    public FeedFragment() {
    }

    public FeedScrollListener scrollListener = null;
    /**
     * Tab fragments get this forwarder instead of scrollListener itself, so the listener can be
     * replaced later without touching the tabs again.
     */
    public final FeedScrollForwarder feedScrollForwarder = new FeedScrollForwarder(this);
    public EntryPoint entryPoint;
    public PendingState pendingState = null;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Registered in onAttach and unregistered in onDetach, which matches the attach span.
     */
    public final ChildFragmentLifecycleCallbacks childFragmentCallbacks = new ChildFragmentLifecycleCallbacks(this);
    /**
     * Set before the extauth config is checked, so the login check is attempted at most once per
     * instance even when it is skipped.
     */
    public boolean hasStartedLoginCheck = false;

    /**
     * Same as the full overload, with no event listener and no entry point.
     */
    public void init(FeedConfig feedConfig) {
        init(feedConfig, null, null);
    }

    /**
     * The arguments are stored on every call. Injection, entry tracking and tab setup run only
     * while viewModel is null, that is, until bindViewModel has succeeded, so a call made before
     * the view exists repeats them.
     */
    public void init(FeedConfig feedConfig, FeedEventListener eventListener, EntryPoint entryPoint) {
        this.config = feedConfig;
        this.eventListener = eventListener;
        this.entryPoint = entryPoint;

        if (viewModel == null) {
            // A missing provider under this key means the SDK was not set up yet, and init fails
            // with IllegalStateException.
            FeedComponentProvider provider = (FeedComponentProvider) Injection.INSTANCE.getProviderMap().get("BuzzAdBenefit");
            if (provider == null) {
                throw new IllegalStateException("BuzzAdBenefit must be initialized first");
            }
            // Injection fills eventTracker, privacyPolicyManager, viewModelFactory and the other
            // injected fields. The lines below use eventTracker without a null check.
            provider.getFeedComponent(feedConfig).inject(this);
            if (entryPoint != null) {
                // The entry point name is compared against the enum's string form. Only PUSH and
                // PUSH_SERVICE_NOTI entries log a FEED_ENTRY event.
                if (EntryPoint.Type.PUSH.toString().equals(entryPoint.getName())) {
                    eventTracker.trackEvent(EventType.PUSH_CLICK, EventName.FEED_ENTRY);
                } else if (EntryPoint.Type.PUSH_SERVICE_NOTI.toString().equals(entryPoint.getName())) {
                    eventTracker.trackEvent(EventType.PUSH_SERVICE_NOTI_CLICK, EventName.FEED_ENTRY);
                }
            }

            bindViewModel();
            refreshFeedUi();
            // A tab is initialised only when viewModelFactory was injected. Each tab gets the
            // forwarder and the current sessionId.
            for (FeedTabFragment feedTabFragment : tabFragments) {
                if (feedTabFragment != null && viewModelFactory != null) {
                    feedTabFragment.init(feedConfig, feedScrollForwarder, viewModelFactory, sessionId);
                    feedTabFragment.setOnNativeAdEventListener(this);
                }
            }
        }

        // The listener is told on every init, even when injection was skipped. The flag is true
        // only if the user profile needs more information and config enables the profile banner.
        if (eventListener != null) {
            eventListener.onFeedInit(new BuzzUserProfileUtil().needMoreInformation() && isProfileBannerEnabled());
        }
    }

    /**
     * The offset listener is attached to appBarLayout straight away, so the view must already be
     * created. The padding height is applied only while the fragment is added.
     */
    public void setFeedHeaderAnimationSettings(OffsetChangeListener listener, int paddingHeight) {
        appBarLayout.addOnOffsetChangedListener(listener);
        if (isAdded()) {
            paddingView.setMinimumHeight(paddingHeight);
        }
    }

    /**
     * A null listener still updates the padding but leaves the tabs alone. Tabs that are not yet
     * added get no forwarder here.
     */
    public void setFeedHeaderAnimationSettings(FeedScrollListener listener, int paddingHeight) {
        this.scrollListener = listener;

        if (isAdded()) {
            paddingView.setMinimumHeight(paddingHeight);
        }

        if (listener == null) {
            return;
        }

        for (FeedTabFragment feedTabFragment : tabFragments) {
            if (feedTabFragment != null && feedTabFragment.isAdded()) {
                feedTabFragment.setFeedScrollListener(feedScrollForwarder);
            }
        }
    }

    public void setEntryPoint(EntryPoint entryPoint) {
        this.entryPoint = entryPoint;
    }

    public interface FeedEventListener {
        void onFeedInit(boolean showProfileBanner);
    }

    public interface FeedScrollListener {
        void onScroll(int dx, int dy);
    }

    /**
     * Creates and saves the session id on first use. The banner placement id is always sent, and
     * NO_AD events also send IS_BRIDGE_PAGE=false. eventTracker must already be injected.
     */
    public static void trackFeedEvent(FeedFragment feedFragment, EventType eventType, EventName eventName, String placementId) {
        HashMap<String, Object> data = new HashMap<>();
        if (feedFragment.sessionId == null) {
            feedFragment.sessionId = UUID.randomUUID().toString();
            if (feedFragment.sessionIdRepository != null)
                feedFragment.sessionIdRepository.setFeedSessionId(feedFragment.sessionId);
        }

        data.put(EventAttributeKey.BANNER_PLACEMENT_ID.toString(), placementId);
        if (eventType == EventType.NO_AD) {
            data.put(EventAttributeKey.IS_BRIDGE_PAGE.toString(), false);
        }

        feedFragment.eventTracker.trackEvent(eventType, eventName, data, feedFragment.sessionId);
    }

    public String getSessionId() {
        return sessionId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // false means only direct children of this fragment are observed, not their descendants.
        getChildFragmentManager().registerFragmentLifecycleCallbacks(childFragmentCallbacks, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // config and entryPoint are restored before super.onCreate. entryPoint was saved alongside
        // config and can come back null.
        if (savedInstanceState != null) {
            config = (FeedConfig) savedInstanceState.getSerializable(KEY_FEED_CONFIG);
            entryPoint = savedInstanceState.getParcelable(KEY_ENTRY_POINT);
        }

        // extauthProviderManager is created only when both the feature config and its factory
        // exist. Otherwise it stays null and the ad callbacks skip point-history requests.
        ExtauthProviderConfig extauthProviderConfig = BuzzAdBenefitBase.getInstance().getConfig().getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig.class);
        if (extauthProviderConfig != null) {
            ExtauthProviderManagerFactory extauthProviderManagerFactory = extauthProviderConfig.extauthProviderManagerFactory;
            if (extauthProviderManagerFactory != null) {
                extauthProviderManager = extauthProviderManagerFactory.getProviderManager(requireContext(), getLifecycle());
            }
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container. The views looked up below
        // are used by refreshFeedUi and the lifecycle methods.
        rootView = inflater.inflate(R.layout.bz_fragment_feed, container, false);

        viewPager = rootView.findViewById(R.id.feedViewPager);
        tabLayout = rootView.findViewById(R.id.feedTabLayout);
        appBarLayout = rootView.findViewById(R.id.feedAppBarLayout);
        paddingView = rootView.findViewById(R.id.paddingView);
        firstHeaderLayout = rootView.findViewById(R.id.feedFirstHeaderLayout);
        secondHeaderLayout = rootView.findViewById(R.id.feedSecondHeaderLayout);
        notificationLayout = rootView.findViewById(R.id.feedNotificationLayout);
        optInAndShowPopButton = rootView.findViewById(R.id.optInAndShowPopButton);
        bannerView = rootView.findViewById(R.id.buzzBannerView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If init ran before the view existed, these calls returned early then, and this is where
        // binding and UI setup actually happen.
        bindViewModel();
        refreshFeedUi();

        // Both repositories are created once and kept across view recreation, so an existing
        // sessionIdRepository is reused.
        if (bannerConfigRepository == null) {
            bannerConfigRepository = new FeedBannerConfigRepository(requireContext());
        }

        if (sessionIdRepository == null) {
            sessionIdRepository = new FeedSessionIdRepository(requireContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getContext() == null) {
            BuzzLog.d("FeedFragment", "onStart() - Invalid State: Context is null");
            return;
        }

        // This path runs only on the first onStart of this instance.
        if (!hasStartedLoginCheck) {
            hasStartedLoginCheck = true;
            Context context = getContext();
            FeedActionCallback callback = new FeedActionCallback(this);

            // As in onCreate, a missing extauth config skips the check. config must also be set,
            // since its unit id is read.
            ExtauthProviderConfig extauthProviderConfig =
                    BuzzAdBenefitBase.getInstance().config.getFeatureConfig(
                            ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig.class);
            if (extauthProviderConfig == null) return;

            // The check's outcome is delivered to the FeedActionCallback built above.
            extauthProviderConfig.feedOpenActionFactory
                    .with(context, config.getUnitId())
                    .getCheckLoginAction(callback)
                    .execute();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Logs the stay time added up so far together with the current session id.
        if (eventTracker != null) {
            HashMap<String, Object> data = new HashMap<>();
            data.put(EventAttributeKey.DURATION.toString(), stayDurationMillis);
            eventTracker.trackEvent(EventType.FEED_DESTROY, EventName.STAY_DURATION, data, sessionId);
        }

        if (headerViewAdapter != null) {
            headerViewAdapter.onDestroyView();
        }

        // clear (unlike dispose) leaves the container usable for subscriptions added by
        // refreshFeedUi after the view is recreated.
        if (!disposables.isDisposed()) {
            disposables.clear();
        }

        bannerView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Math.max stops a backward clock change from lowering the total. For example, a resume at
        // 10000 and a pause at 9000 add 0.
        stayDurationMillis += Math.max(System.currentTimeMillis() - resumeTimeMillis, 0);
        bannerView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        resumeTimeMillis = System.currentTimeMillis();
        if (eventTracker != null && !hasTrackedFirstOpen) {
            HashMap<String, Object> data = new HashMap<>();
            // Empty strings stand in for missing entry-point data, so all three keys are always
            // present in the event.
            if (entryPoint == null) {
                data.put(EventAttributeKey.ENTRY_POINT.toString(), "");
            } else {
                data.put(EventAttributeKey.ENTRY_POINT.toString(), entryPoint.getName());
            }

            if (entryPoint != null && entryPoint.getUnitId() != null) {
                data.put(EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), entryPoint.getUnitId());
            } else {
                data.put(EventAttributeKey.ENTRY_POINT_UNIT_ID.toString(), "");
            }

            if (entryPoint != null && entryPoint.getSessionId() != null) {
                data.put(EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), entryPoint.getSessionId().toString());
            } else {
                data.put(EventAttributeKey.ENTRY_POINT_SESSION_ID.toString(), "");
            }

            // If trackFeedEvent has not made a session id yet, one is created here so the
            // first-open event carries it.
            if (sessionId == null) {
                sessionId = UUID.randomUUID().toString();
                if (sessionIdRepository != null) sessionIdRepository.setFeedSessionId(sessionId);
            }
            eventTracker.trackEvent(EventType.FEED_CREATE, EventName.FIRST_OPEN, data, sessionId);
            hasTrackedFirstOpen = true;
        }

        // The banner resumes only when ads may be allocated. privacyPolicyManager must have been
        // injected through init before the first resume.
        if (privacyPolicyManager.canAllocateAd()) {
            bannerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // When ad allocation is not allowed at stop time, consent is revoked through the manager.
        if (privacyPolicyManager != null && !privacyPolicyManager.canAllocateAd()) {
            privacyPolicyManager.revokeConsent();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        getChildFragmentManager().unregisterFragmentLifecycleCallbacks(childFragmentCallbacks);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved without a config. entryPoint is saved only together with config.
        if (config != null) {
            outState.putSerializable(KEY_FEED_CONFIG, this.config);
            outState.putParcelable(KEY_ENTRY_POINT, this.entryPoint);
        }
    }

    /**
     * The ViewModel is scoped to the activity, so fragments of the same activity using this
     * factory share it. The observers are bound to the view lifecycle, which removes them when the
     * view is destroyed and lets onViewCreated register them again.
     */
    public final void bindViewModel() {
        FragmentActivity activity = getActivity();
        if (activity == null || config == null || viewModelFactory == null || getView() == null) {
            return;
        }

        viewModel = new ViewModelProvider(activity, viewModelFactory).get(FeedViewModel.class);

        viewModel.getTotalReward().observe(getViewLifecycleOwner(), new FeedObserver(this, 0));
        viewModel.getReceivedBaseReward().observe(getViewLifecycleOwner(), new FeedObserver(this, 2));
        viewModel.getOptInAndShowPopSuccess().observe(getViewLifecycleOwner(), new FeedObserver(this, 3));
        viewModel.getTabNames().observe(getViewLifecycleOwner(), new FeedObserver(this, 4));
        viewModel.isTabVisible().observe(getViewLifecycleOwner(), new FeedObserver(this, 5));
        EntryPoint entryPoint = this.entryPoint;
        // Only a POP entry point uses the pop banner config. Any other type, or a null entry
        // point, uses the feed banner config.
        if (entryPoint != null && entryPoint.getType() == EntryPoint.Type.POP) {
            viewModel.initPopBannerConfig();
        } else {
            viewModel.initFeedBannerConfig();
        }
        // The placement-id observer is registered after the banner config is initialised.
        viewModel.getBottomBannerPlacementId().observe(getViewLifecycleOwner(), new FeedObserver(this, 1));

        viewModel.requestBaseRewardIfAvailable();
    }

    /**
     * Has the same readiness preconditions as bindViewModel, plus isAdded.
     */
    public final void refreshFeedUi() {
        if (!isAdded() || config == null || viewModelFactory == null || getView() == null) {
            return;
        }

        // The profile is loaded on the io scheduler and delivered on the main thread. The observer
        // goes into disposables, so onDestroyView cancels it.
        if (feedGame.isIntegrated() && !feedGame.isProfileSet()) {
            Single profileSingle = getExternalProfileUseCase.execute(config.getUnitId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            CallbackObserver profileObserver = new CallbackObserver(new FeedActionCallback(this), new ErrorConsumer(10));
            profileSingle.subscribe(profileObserver);
            disposables.add(profileObserver);
        }

        // A fresh adapter is built on each call, and each call adds another header view to
        // firstHeaderLayout.
        headerViewAdapter = config.buildHeaderViewAdapter();
        if (headerViewAdapter != null) {
            headerView = headerViewAdapter.onCreateView(getContext(), firstHeaderLayout);
            headerViewAdapter.onBindView(headerView, 0);
            firstHeaderLayout.addView(headerView);
        }
        if (headerView != null && headerViewAdapter != null) {
            // Only the default adapter's view is forced visible. Other adapters keep whatever
            // visibility onCreateView gave them.
            if (headerViewAdapter instanceof DefaultFeedHeaderViewAdapter) {
                headerView.setVisibility(View.VISIBLE);
            }
        }
        // Uses the same condition as the onFeedInit flag, so the profile header appears exactly
        // when listeners are told it does.
        if (new BuzzUserProfileUtil().needMoreInformation() && isProfileBannerEnabled()) {
            ProfileFeedHeaderViewAdapter profileFeedHeaderViewAdapter = new ProfileFeedHeaderViewAdapter(config.getUnitId(), new FeedActionCallback(this));
            View view = profileFeedHeaderViewAdapter.onCreateView(getContext(), secondHeaderLayout);
            profileFeedHeaderViewAdapter.onBindView(view, 0);
            secondHeaderLayout.addView(view);
        }

        OptInAndShowPopButtonHandler optInAndShowPopButtonHandler = config.buildOptInAndShowPopButtonHandler();
        // The button is hidden if there is no handler or no command, or if the command is already
        // enabled. Otherwise it is set up, themed and shown, and a FAB show event is logged.
        if (optInAndShowPopButtonHandler == null || optInAndShowCommand == null || optInAndShowCommand.isEnabled()) {
            optInAndShowPopButton.hide();
        } else {
            optInAndShowPopButtonHandler.init(config.getUnitId(), optInAndShowCommand);
            optInAndShowPopButton.setText(optInAndShowPopButtonHandler.getOptInAndShowPopButtonText(requireContext()));
            optInAndShowPopButton.setOnClickListener(optInAndShowPopButtonHandler::onOptInAndShowPopButtonClick);
            optInAndShowPopButton.show();
            optInAndShowPopButton.setBuzzAdTheme(FeedThemeManager.get(config.getUnitId()));
            eventTracker.trackEvent(EventType.FEED_SHOW, EventName.FAB, sessionId);
        }

        // The theme's background colour is applied to the app bar, the root view and the banner,
        // so they match.
        BuzzAdFeedTheme theme = FeedThemeManager.get(config.getUnitId());
        Context context = getContext();
        if (context != null) {
            int backgroundColor = ContextCompat.getColor(context, theme.getBackgroundColor());
            appBarLayout.setBackgroundColor(backgroundColor);
            rootView.setBackgroundColor(backgroundColor);
            bannerView.setBackgroundColor(backgroundColor);
        }
    }

    /**
     * Does nothing unless the fragment is added and has a view. Otherwise it plays the show-out
     * animation, and the listener handles what follows.
     */
    public final void showRewardToast(View toastView) {
        if (!isAdded() || getView() == null) {
            return;
        }

        Animation rewardToastShowOutAnimation = AnimationUtils.loadAnimation(toastView.getContext(), R.anim.feed_base_reward_toast_show_out);
        rewardToastShowOutAnimation.setAnimationListener(new RewardToastAnimationListener(this, toastView, 1));
        toastView.startAnimation(rewardToastShowOutAnimation);
    }

    /**
     * Back goes first to a page opened inside the feed (its child back stack); false when there
     * is none, so the container closes.
     */
    public boolean handleBackPressed() {
        if (isAdded() && getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    private boolean isProfileBannerEnabled() {
        return config != null && config.isProfileBannerEnabled();
    }

    /**
     * Refreshes only tabs that are added, then sends onFeedInit again with a freshly computed
     * profile-banner flag.
     */
    public final void refreshTabs() {
        for (FeedTabFragment feedTabFragment : tabFragments) {
            if (feedTabFragment != null && feedTabFragment.isAdded()) {
                feedTabFragment.refresh();
            }
        }
        if (eventListener != null) {
            eventListener.onFeedInit(new BuzzUserProfileUtil().needMoreInformation() && isProfileBannerEnabled());
        }
    }

  @Override
  public void onImpressed(NativeAd ad) {

  }

  @Override
  public void onClicked(NativeAd ad) {
    // Clicks trigger a point-history request only for action-type ads, while participation
    // triggers one for every ad.
    if (ad.getAd().isActionType() && extauthProviderManager != null) {
      extauthProviderManager.requestPointHistoryMessage(rootView, ad.getAd());
    }
  }

  @Override
  public void onParticipated(NativeAd ad) {
    if (extauthProviderManager != null) {
      extauthProviderManager.requestPointHistoryMessage(rootView, ad.getAd());
    }
  }

  @Override
  public void onRewardRequested(NativeAd ad) {
  }

  @Override
  public void onRewarded(NativeAd ad, RewardResult result) {
  }
}
