/*
 * Assembles the pop feature's object graph from values passed once to the constructor: context,
 * unit id, data store name, configs, privacy use cases, feed handler, Retrofit, view model factory
 * and the roulette game. Most accessors build a fresh object tree on every call. Each persistent
 * piece gets its DataStore through createDataStore, which asks the module for one with the same
 * context and name every time. Remote config and the custom preview HTTP client come from the
 * module's static provide methods, which reject null. The inject methods copy stored values and
 * freshly built helpers into an activity or a header adapter.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop;
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop_Factory;
import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity;
import com.zenvitec.buzzad.benefit.pop.PopContentActivity_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.application.PreloadAndShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase;
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl;
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker;
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager;
import com.zenvitec.buzzad.benefit.pop.permission.OverlayPermissionUseCase;
import com.zenvitec.buzzad.benefit.pop.policy.PopIntervalPolicy;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase;
import com.zenvitec.buzzad.benefit.pop.potto.PottoStateUseCase_Factory;
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent;
import com.zenvitec.buzzad.benefit.pop.DefaultPopHeaderViewAdapter;
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopHeaderViewAdapter_MembersInjector;
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource;
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.InquiryGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.inquiry.SettingsGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.roulette.RouletteGetNotificationCountUseCase;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;

import dagger.internal.InstanceFactory;

import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponentFactory;

import retrofit2.Retrofit;

public final class DaggerPopComponent implements PopComponent {
  public final Context context;

  public final FeedViewModelFactory feedViewModelFactory;

  public final FeedHandler feedHandler;

  public final String dataStoreName;

  public final String popUnitId;

  public final PopModule popModule;

  public final PopConfig popConfig;

  /**
   * This self reference is handed to PottoComponentFactory, so the child component resolves
   * against this graph's constructor values.
   */
  public final DaggerPopComponent component = this;

  public final PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase;

  public final PrivacyPolicyUiUseCase privacyPolicyUiUseCase;

  public final Retrofit retrofit;

  public final SdkFeedGame buzzRoulette;

  public InstanceFactory popUnitIdHolder;

  public InstanceFactory configHolder;

  public InstanceFactory contextHolder;

  public PottoStateUseCase_Factory pottoStateUseCaseFactory;

  public DaggerPopComponent(PopModule popModuleParam, Context contextParam,
      String popUnitIdParam, String dataStoreNameParam, PopConfig popConfigParam,
      BuzzAdBenefitBaseConfig configParam,
      PrivacyPolicyGrantUseCase privacyPolicyGrantUseCaseParam,
      PrivacyPolicyUiUseCase privacyPolicyUiUseCaseParam, FeedHandler feedHandlerParam,
      Retrofit retrofitParam, FeedViewModelFactory feedViewModelFactoryParam,
      SdkFeedGame buzzRouletteParam) {
    this.popConfig = popConfigParam;
    this.popModule = popModuleParam;
    this.context = contextParam;
    this.dataStoreName = dataStoreNameParam;
    this.popUnitId = popUnitIdParam;
    this.feedViewModelFactory = feedViewModelFactoryParam;
    this.buzzRoulette = buzzRouletteParam;
    this.feedHandler = feedHandlerParam;
    this.privacyPolicyGrantUseCase = privacyPolicyGrantUseCaseParam;
    this.privacyPolicyUiUseCase = privacyPolicyUiUseCaseParam;
    this.retrofit = retrofitParam;
    this.popUnitIdHolder = (InstanceFactory) InstanceFactory.create(popUnitIdParam);
    this.configHolder = (InstanceFactory) InstanceFactory.create(configParam);
    this.contextHolder = (InstanceFactory) InstanceFactory.create(contextParam);
    // The data store name holder and contextHolder feed the provider-based DataStore factory
    // below, which passes the same context and name that createDataStore passes directly.
    InstanceFactory dataStoreNameHolder = (InstanceFactory) InstanceFactory.create(dataStoreNameParam);
    this.pottoStateUseCaseFactory = PottoStateUseCase_Factory.create(PopModule_ProvideDataStoreFactory.create(popModuleParam, contextHolder, dataStoreNameHolder));
  }

  /**
   * Nothing is cached here; each call goes back to the module. A single showPopUseCase call
   * reaches this method four times: once directly, once for PopIntervalPolicy and twice inside
   * customPreviewMessageUseCase.
   */
  public final DataStore createDataStore() {
    return PopModule_ProvideDataStoreFactory.provideDataStore(popModule, context, dataStoreName);
  }

  /**
   * Each call returns a new tracker, and all of them are tagged with the same popUnitId.
   */
  public final PopEventTracker getPopEventTracker() {
    return new PopEventTracker(popUnitId, new AttributeMapBuilderImpl());
  }

  @Override
  public void inject(DefaultPopHeaderViewAdapter defaultPopHeaderViewAdapter) {
    DefaultPopHeaderViewAdapter_MembersInjector.injectPopConfig(defaultPopHeaderViewAdapter, popConfig);
    // Remote config is requested from the module on each injection, and a null result throws
    // instead of being injected.
    DefaultPopHeaderViewAdapter_MembersInjector.injectPopRemoteConfig(defaultPopHeaderViewAdapter, PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule));
  }

  @Override
  public void inject(BuzzAdPop buzzAdPop) {
  }

  public static PopComponent.Factory factory() {
    return new PopComponentFactory();
  }

  @Override
  public BuzzAdPop buzzAdPop() {
    // The opt-in manager and the tracker passed here are built for this instance alone and are not
    // shared with other accessors.
    return BuzzAdPop_Factory.newInstance(context, popOptInManager(), popConfig, getPopEventTracker());
  }

  @Override
  public FeedHandler feedHandler() {
    return this.feedHandler;
  }

  @Override
  public PopConfig popConfig() {
    return this.popConfig;
  }

  @Override
  public BuzzAdPopOptInManager popOptInManager() {
    return new BuzzAdPopOptInManager(createDataStore());
  }

  @Override
  public ShowPopUseCase showPopUseCase() {
    // PopIntervalPolicy receives its own DataStore together with the module's remote config and
    // the local popConfig.
    return new ShowPopUseCase(context, popUnitId, feedHandler, createDataStore(), popConfig, customPreviewMessageUseCase(),
        new PopIntervalPolicy(createDataStore(), PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule), popConfig),
        privacyPolicyManager());
  }

  @Override
  public PreloadAndShowPopUseCase preloadAndShowPopUseCase() {
    // This builds its own ShowPopUseCase and opt-in manager, so one call reaches createDataStore
    // five times: four times through showPopUseCase and once through popOptInManager.
    return new PreloadAndShowPopUseCase(feedHandler, showPopUseCase(), getPopEventTracker(), popOptInManager());
  }

  @Override
  public PrivacyPolicyManager privacyPolicyManager() {
    return new PrivacyPolicyManager(privacyPolicyGrantUseCase, privacyPolicyUiUseCase);
  }

  @Override
  public CustomPreviewMessageUseCase customPreviewMessageUseCase() {
    // One repository combines the remote source and two local sources. The HTTP client is built
    // from the stored Retrofit on each call, and the state and config local sources each get their
    // own createDataStore result.
    return new CustomPreviewMessageUseCase(popUnitId, new CustomPreviewMessageRepositoryImpl(
        new CustomPreviewMessageConfigRemoteDataSource(PopModule_ProvideCustomPreviewMessageHttpClientFactory.provideCustomPreviewMessageHttpClient(popModule, retrofit)),
        new CustomPreviewMessageStateLocalDataSource(createDataStore()),
        new CustomPreviewMessageConfigLocalDataSource(createDataStore()),
        PopModule_ProvidePopRemoteConfigFactory.providePopRemoteConfig(popModule)));
  }

  @Override
  public PottoComponent.Factory pottoComponent() {
    // The child factory receives this component, so its bindings see the same context, unit id and
    // configs.
    return new PottoComponentFactory(component);
  }

  @Override
  public void inject(PopContentActivity popContentActivity) {
    PopContentActivity_MembersInjector.injectPopConfig(popContentActivity, popConfig);
    // PottoStateUseCase is built here directly from a createDataStore result.
    PopContentActivity_MembersInjector.injectPottoStateUseCase(popContentActivity, new PottoStateUseCase(createDataStore()));
    PopContentActivity_MembersInjector.injectPopEventTracker(popContentActivity, getPopEventTracker());
    PopContentActivity_MembersInjector.injectPopUnitId(popContentActivity, popUnitId);
    PopContentActivity_MembersInjector.injectFeedViewModelFactory(popContentActivity, feedViewModelFactory);
    // getPopEventTracker runs twice in this method, so the activity and its
    // OverlayPermissionUseCase hold two distinct tracker objects with the same unit id.
    PopContentActivity_MembersInjector.injectOverlayPermissionUseCase(popContentActivity, new OverlayPermissionUseCase(getPopEventTracker()));
    PopContentActivity_MembersInjector.injectBuzzRoulette(popContentActivity, buzzRoulette);
    // The roulette notification count source reads from the same buzzRoulette instance that was
    // injected just above.
    PopContentActivity_MembersInjector.injectToolbarMenuFactory(popContentActivity, new FeedToolbarMenuFactory(new RouletteGetNotificationCountUseCase(buzzRoulette), new SettingsGetNotificationCountUseCase(), new InquiryGetNotificationCountUseCase()));
  }
}
