/*
 * Builds the feed screens' dependency graph from values passed in once at construction, and hands
 * it to views, fragments and activities through Dagger members injectors. The constructor stores
 * each argument except the DataStore in a final field, then calls initialize, which wraps two
 * objects in memoized providers. One is the FeedItemLoaderManager built from the UnitManager; the
 * other is the remote-config cache built from the DataStore. Both are shared by everything this
 * component creates. Other objects, such as FeedViewModelFactory, FeedRemoteConfigService and the
 * toolbar menu factories, are built anew on each call, so two injected screens share only the
 * stored arguments and those two memoized instances.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource_Factory;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigDefaultDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigRemoteDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource;
import com.zenvitec.buzzad.benefit.presentation.feed.data.mapper.FeedRemoteConfigMapper;
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl;
import com.zenvitec.buzzad.benefit.presentation.feed.domain.FeedRemoteConfigUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionView;
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionViewModel;
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionView_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator;
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment;
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment_MembersInjector;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;

import retrofit2.Retrofit;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;

public final class DaggerFeedComponent implements FeedComponent {
  public final FeedConfig feedConfig;

  public final AuthManager authManager;

  public final PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase;

  public final PrivacyPolicyUiUseCase privacyPolicyUiUseCase;

  public final UnitManager unitManager;

  /**
   * Used only for FeedFragment injection, unlike unitId, which keys the remote-config service, its
   * data sources and every event tracker.
   */
  public final String appId;

  public final OptInAndShowCommand optInAndShowCommand;

  public final String unitId;

  public final BaseRewardUseCase baseRewardUseCase;

  public final GetExternalProfileUseCase getExternalProfileUseCase;

  /**
   * Passed unchanged to the feed fragment, the full-screen activity and the bottom-sheet screens,
   * and wrapped by RouletteGetNotificationCountUseCase whenever a toolbar menu factory is built.
   */
  public final SdkFeedGame buzzRoulette;

  public final Context context;

  public final Retrofit retrofit;

  /**
   * Null until initialize runs. After that, the first get() builds the FeedItemLoaderManager from
   * unitManager and every later get() returns that same instance.
   */
  public Provider providesFeedItemLoaderManagerProvider;

  /**
   * Null until initialize runs, then memoized like the loader provider: every remote-config
   * service built by this component writes to the one cache instance it returns.
   */
  public Provider feedRemoteConfigCacheDataSourceProvider;

  public DaggerFeedComponent(Context context, String appId, String unitId, FeedConfig feedConfig,
      PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase, PrivacyPolicyUiUseCase privacyPolicyUiUseCase,
      Retrofit retrofit, UnitManager unitManager, OptInAndShowCommand optInAndShowCommand,
      AuthManager authManager, BaseRewardUseCase baseRewardUseCase,
      GetExternalProfileUseCase getExternalProfileUseCase, SdkFeedGame buzzRoulette, DataStore dataStore) {
    this.context = context;
    this.feedConfig = feedConfig;
    this.authManager = authManager;
    this.privacyPolicyGrantUseCase = privacyPolicyGrantUseCase;
    this.privacyPolicyUiUseCase = privacyPolicyUiUseCase;
    this.unitManager = unitManager;
    this.appId = appId;
    this.optInAndShowCommand = optInAndShowCommand;
    this.unitId = unitId;
    this.baseRewardUseCase = baseRewardUseCase;
    this.getExternalProfileUseCase = getExternalProfileUseCase;
    this.buzzRoulette = buzzRoulette;
    this.retrofit = retrofit;
    // Must come after the assignments, because initialize reads the unitManager field. It also
    // sets the providers that createFeedRemoteConfigService and feedViewModelFactory dereference,
    // so neither can run before this call.
    initialize(dataStore);
  }

  /**
   * Each call returns a new instance of this package's Factory class, typed as
   * FeedComponent.Factory, through which callers obtain a component.
   */
  public static FeedComponent.Factory factory() {
    return new com.zenvitec.buzzad.benefit.presentation.feed.di.Factory();
  }

  /**
   * The repository receives unitId, the shared cache cast to its writable interface, a
   * Retrofit-backed remote source for the same unitId, a default source and a mapper. The use case
   * wraps the repository, and the service wraps the use case together with context and unitId.
   * Each call builds a new service, repository and remote source, but all of them share the same
   * cache.
   */
  public final FeedRemoteConfigService createFeedRemoteConfigService() {
    return new FeedRemoteConfigService(context,unitId,new FeedRemoteConfigUseCase(new FeedRemoteConfigRepositoryImpl(unitId,(FeedRemoteConfigWritableDataSource) feedRemoteConfigCacheDataSourceProvider.get(),new FeedRemoteConfigRemoteDataSource(unitId,retrofit), new FeedRemoteConfigDefaultDataSource(), new FeedRemoteConfigMapper())));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DataStore dataStore) {
    // DoubleCheck memoizes with double-checked locking, so the loader manager is created at most
    // once per component, even across threads. InstanceFactory hands back the stored unitManager
    // and rejects null.
    this.providesFeedItemLoaderManagerProvider = DoubleCheck.provider(FeedModule_Companion_ProvidesFeedItemLoaderManagerFactory.create(InstanceFactory.create(unitManager)));
    // Same pattern for the remote-config cache. The dataStore is used only here and is not kept in
    // a field.
    this.feedRemoteConfigCacheDataSourceProvider = DoubleCheck.provider(FeedRemoteConfigCacheDataSource_Factory.create(InstanceFactory.create(dataStore)));
  }

  /**
   * A handler of the component's feed config (it takes the rest from the base component).
   */
  @Override
  public FeedHandler feedHandler() {
    return new FeedHandler(feedConfig);
  }

  @Override
  public FeedViewModelFactory feedViewModelFactory() {
    // Each call creates a new view-model factory with a new FeedRemoteConfigService and fresh
    // module calls for the PrivacyPolicyManager and event tracker. The FeedItemLoaderManager,
    // though, is the memoized one: it is fetched twice here, passed directly and into
    // TotalRewardUseCase, so the factory and its reward use case see the same loader state.
    return new FeedViewModelFactory(context,feedConfig, authManager, FeedModule_Companion_ProvidePrivacyPolicyManagerFactory.providePrivacyPolicyManager(privacyPolicyGrantUseCase, privacyPolicyUiUseCase), baseRewardUseCase,(FeedItemLoaderManager) providesFeedItemLoaderManagerProvider.get(),FeedModule_Companion_ProvidesTotalRewardUseCaseFactory.providesTotalRewardUseCase(feedConfig,(FeedItemLoaderManager) providesFeedItemLoaderManagerProvider.get()), createFeedRemoteConfigService(), FeedModule_Companion_ProvideFeedEventTrackerFactory.provideFeedEventTracker(unitId));
  }

  @Override
  public void inject(FeedFragment feedFragment) {
    // The fragment gets its PrivacyPolicyManager from a separate module call rather than the one
    // inside its view-model factory, though both are built from the same two use cases.
    FeedFragment_MembersInjector.injectPrivacyPolicyManager(feedFragment, FeedModule_Companion_ProvidePrivacyPolicyManagerFactory.providePrivacyPolicyManager(privacyPolicyGrantUseCase, privacyPolicyUiUseCase));
    FeedFragment_MembersInjector.injectAppId(feedFragment, appId);
    FeedFragment_MembersInjector.injectOptInAndShowPopCommand(feedFragment, optInAndShowCommand);
    FeedFragment_MembersInjector.injectEventTracker(feedFragment, FeedModule_Companion_ProvideFeedEventTrackerFactory.provideFeedEventTracker(unitId));
    FeedFragment_MembersInjector.injectFeedViewModelFactory(feedFragment, feedViewModelFactory());
    FeedFragment_MembersInjector.injectBuzzRoulette(feedFragment, buzzRoulette);
    FeedFragment_MembersInjector.injectGetExternalProfileUseCase(feedFragment, getExternalProfileUseCase);
    FeedFragment_MembersInjector.injectAuthManager(feedFragment, authManager);
  }

  @Override
  public void inject(FeedPromotionView instance) {
    // The promotion view gets a directly constructed view model instead of going through
    // FeedViewModelFactory; it needs only the feed config, the auth manager and the reward use
    // case.
    FeedPromotionView_MembersInjector.injectViewModel(instance, new FeedPromotionViewModel(feedConfig, authManager, baseRewardUseCase));
  }

  @Override
  public void inject(FeedBottomSheetActivity feedBottomSheetActivity) {
    // Each activity or fragment injected here gets its own FeedViewModelFactory, because
    // feedViewModelFactory() builds a new one on every call.
    FeedBottomSheetActivity_MembersInjector.injectFeedViewModelFactory(feedBottomSheetActivity, feedViewModelFactory());
    FeedBottomSheetActivity_MembersInjector.injectAuthManager(feedBottomSheetActivity, authManager);
  }

  @Override
  public void inject(FeedFullscreenActivity feedFullscreenActivity) {
    FeedFullscreenActivity_MembersInjector.injectFeedViewModelFactory(feedFullscreenActivity, feedViewModelFactory());
    FeedFullscreenActivity_MembersInjector.injectAuthManager(feedFullscreenActivity, authManager);
    FeedFullscreenActivity_MembersInjector.injectBuzzRoulette(feedFullscreenActivity, buzzRoulette);
    // A new toolbar menu factory is built per injection. Only the roulette count use case depends
    // on component state (buzzRoulette); the settings and inquiry ones take no arguments.
    FeedFullscreenActivity_MembersInjector.injectToolbarMenuFactory(feedFullscreenActivity, new FeedToolbarMenuFactory(new RouletteGetNotificationCountUseCase(buzzRoulette),new SettingsGetNotificationCountUseCase(),new InquiryGetNotificationCountUseCase()));
    FeedFullscreenActivity_MembersInjector.injectFeedEventTracker(feedFullscreenActivity,FeedModule_Companion_ProvideFeedEventTrackerFactory.provideFeedEventTracker(unitId));
  }

  @Override
  public void inject(FeedBottomSheetDialogFragment feedBottomSheetDialogFragment) {
    FeedBottomSheetDialogFragment_MembersInjector.injectFeedViewModelFactory(feedBottomSheetDialogFragment, feedViewModelFactory());
    FeedBottomSheetDialogFragment_MembersInjector.injectBuzzRoulette(feedBottomSheetDialogFragment, buzzRoulette);
    FeedBottomSheetDialogFragment_MembersInjector.injectFeedEventTracker(feedBottomSheetDialogFragment, FeedModule_Companion_ProvideFeedEventTrackerFactory.provideFeedEventTracker(unitId));
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    // Needs nothing stored in the component; a new navigator is constructed for each injection.
    SettingsFragment_MembersInjector.injectFeedNavigator(settingsFragment, new FeedNavigator());
  }

  @Override
  public void inject(FeedBottomSheetFeedFragment feedBottomSheetFeedFragment) {
    FeedBottomSheetFeedFragment_MembersInjector.injectFeedViewModelFactory(feedBottomSheetFeedFragment, feedViewModelFactory());
    FeedBottomSheetFeedFragment_MembersInjector.injectFeedEventTracker(feedBottomSheetFeedFragment, FeedModule_Companion_ProvideFeedEventTrackerFactory.provideFeedEventTracker(unitId));
    // Same toolbar menu construction as the full-screen activity, so the two screens never share a
    // menu factory.
    FeedBottomSheetFeedFragment_MembersInjector.injectToolbarMenuFactory(feedBottomSheetFeedFragment, new FeedToolbarMenuFactory(new RouletteGetNotificationCountUseCase(buzzRoulette),new SettingsGetNotificationCountUseCase(),new InquiryGetNotificationCountUseCase()));
    FeedBottomSheetFeedFragment_MembersInjector.injectBuzzRoulette(feedBottomSheetFeedFragment, buzzRoulette);
  }
}
