/*
 * Builds and hands out the object graph for the benefit SDK: ad, article, reward, session,
 * privacy-policy and unit services, all wired over one shared Retrofit instance, context and app
 * id. The constructor chains Dagger providers into a lazy graph whose root is a single
 * BuzzAdBenefitCore, while most interface methods and inject calls build fresh objects directly
 * from the bound fields. Four providers are wrapped in DoubleCheck, so each of those four yields
 * one instance per component, shared by the lazy graph and the direct-construction paths.
 * Everything else is rebuilt on each request, so callers should not assume two calls return the
 * same object unless it comes from one of those four.
 */
package com.zenvitec.buzzad.benefit.di;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BaseRewardManager;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase;
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase_MembersInjector;
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore;
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore_Factory;
import com.zenvitec.buzzad.benefit.core.VersionContext_Factory;
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader;
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader_MembersInjector;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher_Factory;
import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.AdRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.EventUrlRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.repository.RewardRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.service.CreativeSupplementServiceImpl;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestConversionCheckUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardCheckStatusUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardEventUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestRewardUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory_Factory;
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader;
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader_MembersInjector;
import com.zenvitec.buzzad.benefit.core.article.data.repository.ArticleRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.article.domain.usecase.FetchArticleUseCase;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager_Factory;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi;
import com.zenvitec.buzzad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl;
import com.zenvitec.buzzad.benefit.core.reward.data.source.remote.BaseRewardDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase;
import com.zenvitec.buzzad.benefit.core.unit.UnitManager;
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule;
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule_Factory;
import com.zenvitec.buzzad.benefit.core.video.BuzzCoviAgent;
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase_Factory;
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase_Factory;
import com.zenvitec.buzzad.benefit.externalprofile.data.repository.ExternalProfileRepositoryImpl;
import com.zenvitec.buzzad.benefit.externalprofile.data.source.remote.ExternalProfileDataSourceRetrofit;
import com.zenvitec.buzzad.benefit.externalprofile.domain.usecase.GetExternalProfileUseCase;
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPermissionHelper;
import com.zenvitec.buzzad.benefit.permission.notification.PostNotificationPreferenceStore;
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager_Factory;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager;
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager_Factory;
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl;
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl_Factory;
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource;
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource_Factory;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyGrantUseCase_Factory;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase;
import com.zenvitec.buzzad.benefit.privacy.domain.usecase.PrivacyPolicyUiUseCase_Factory;
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigImpl;
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService;
import com.zenvitec.buzzad.benefit.remoteconfig.BuzzAdBenefitRemoteConfigService_Factory;
import com.zenvitec.lib.apiclient.ApiClientModule;
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideSessionServiceApiFactory;
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideUnitServiceApiFactory;
import com.zenvitec.lib.session.SessionModule;
import com.zenvitec.lib.session.SessionModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.session.SessionModule_ProvideMainSchedulerFactory;
import com.zenvitec.lib.session.SessionModule_ProvideParamsBuilderFactory;
import com.zenvitec.lib.session.SessionModule_ProvideSessionMapperFactory;
import com.zenvitec.lib.session.SessionModule_ProvideSessionRequestMapperFactory;
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache;
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache_Factory;
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl;
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl_Factory;
import com.zenvitec.lib.session.data.source.SessionCacheDataSource;
import com.zenvitec.lib.session.data.source.SessionCacheDataSource_Factory;
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource;
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource_Factory;
import com.zenvitec.lib.session.domain.SessionUseCase;
import com.zenvitec.lib.session.domain.SessionUseCase_Factory;
import com.zenvitec.lib.unit.UnitModule;
import com.zenvitec.lib.unit.UnitModule_ProvideIoSchedulerFactory;
import com.zenvitec.lib.unit.UnitModule_ProvideMainSchedulerFactory;
import com.zenvitec.lib.unit.data.UnitLocalDataSource;
import com.zenvitec.lib.unit.data.UnitRepositoryImpl;
import com.zenvitec.lib.unit.data.cache.MemoryCache;
import com.zenvitec.lib.unit.data.mapper.BenefitSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper;
import com.zenvitec.lib.unit.data.mapper.LockScreenSettingsMapper;
import com.zenvitec.lib.unit.data.mapper.UnitMapper;
import com.zenvitec.lib.unit.data.mapper.UnitTypeMapper;
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase;
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase;

import retrofit2.Retrofit;

import dagger.internal.InstanceFactory;

public final class DaggerBuzzAdBenefitBaseComponent implements BuzzAdBenefitBaseComponent {
  /**
   * The eight instances bound at creation are kept both as plain fields and, for some, as
   * providers: the direct-construction methods below read the fields, while the provider chain set
   * up in the constructor reads the wrapped copies.
   */
  public final BuzzAdBenefitBaseConfig config;

  public final Context context;

  public final String appId;

  public final SessionModule sessionModule;

  public final ApiClientModule apiClientModule;

  public final Retrofit retrofit;

  public final UnitModule unitModule;

  /**
   * Stored as given and handed back unchanged by feedLink(); nothing else in the component reads
   * it.
   */
  public final BuzzAdNavigator feedLink;

  /**
   * Wraps the bound context so provider-based factories can take it as a dependency; every get()
   * returns that same object.
   */
  public Provider contextProvider;

  public Provider appIdProvider;

  /**
   * Fields typed as concrete *_Factory classes are unscoped: each get() on them builds a new
   * instance, so anything shared across the graph must come from one of the DoubleCheck-wrapped
   * providers instead.
   */
  public BuzzAdBenefitBaseModule_ProvideDataStoreFactory provideDataStoreProvider;

  /**
   * Scoped by DoubleCheck in the constructor, so the clear-user-context, get-user-context and
   * set-point-info providers all draw from one UserContextModule, and inject(BuzzAdBenefitBase)
   * reuses it too.
   */
  public Provider userContextModuleProvider;

  public BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory provideClearUserContextUseCaseProvider;

  public BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory provideSharedPreferencesProvider;

  public SessionSharedPreferenceCache_Factory sessionSharedPreferenceCacheProvider;

  public SessionModule_ProvideIoSchedulerFactory provideIoSchedulerProvider;

  public SessionCacheDataSource_Factory sessionCacheDataSourceProvider;

  public Provider retrofitProvider;

  public ApiClientModule_ProvideSessionServiceApiFactory provideSessionServiceApiProvider;

  public SessionModule_ProvideSessionMapperFactory provideSessionMapperProvider;

  public SessionModule_ProvideSessionRequestMapperFactory provideSessionRequestMapperProvider;

  public SessionRepositoryImpl_Factory sessionRepositoryImplProvider;

  public SessionUseCase_Factory sessionUseCaseProvider;

  public PrivacyPolicyRepositoryImpl_Factory privacyPolicyRepositoryImplProvider;

  /**
   * Scoped by DoubleCheck; the provider graph and the privacy methods below both cast get() from
   * here, so every grant use case in this component reports to the same event manager.
   */
  public Provider privacyPolicyEventManagerProvider;

  public PrivacyPolicyGrantUseCase_Factory privacyPolicyGrantUseCaseProvider;

  public PrivacyPolicyManager_Factory privacyPolicyManagerProvider;

  public AuthManager_Factory authManagerProvider;

  public VersionContext_Factory versionContextProvider;

  public BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory provideGetUserContextUseCaseProvider;

  public BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory provideSetPointInfoUseCaseProvider;

  public BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory provideHeaderBuilderProvider;

  public BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory provideCampaignEventHttpClientProvider;

  public RequestEventUrlUseCase_Factory requestEventUrlUseCaseProvider;

  public RewardRepositoryImpl_Factory rewardRepositoryImplProvider;

  public RequestRewardUseCase_Factory requestRewardUseCaseProvider;

  public RequestRewardEventUseCase_Factory requestRewardEventUseCaseProvider;

  public RequestConversionCheckUseCase_Factory requestConversionCheckUseCaseProvider;

  public CampaignEventDispatcher_Factory campaignEventDispatcherProvider;

  public BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory provideVideoEventHttpClientProvider;

  public FetchVideoUseCase_Factory fetchVideoUseCaseProvider;

  public FetchVideoPlayTimeUseCase_Factory fetchVideoPlayTimeUseCaseProvider;

  /**
   * Scoped by DoubleCheck, so the first get() builds the core and its whole dependency tree once;
   * later calls from inject, baseRewardManager and buzzAdSessionRepository return that same core.
   */
  public Provider buzzAdBenefitCoreProvider;

  /**
   * Scoped by DoubleCheck so every CreativeSupplementServiceImpl built in inject(AdsLoader) gets
   * the same agent.
   */
  public Provider buzzCoviAgentProvider;

  /**
   * Only sets up providers; nothing is constructed until a get() runs. Each line passes providers
   * assigned on earlier lines, so reordering them would hand a factory a field that is still null.
   */
  public DaggerBuzzAdBenefitBaseComponent(ApiClientModule apiClientModuleParam, SessionModule sessionModuleParam, UnitModule unitModuleParam, Context contextParam, String appIdParam, BuzzAdBenefitBaseConfig configParam, Retrofit retrofitParam, BuzzAdNavigator feedLinkParam) {
    this.config = configParam;
    this.context = contextParam;
    this.appId = appIdParam;
    this.sessionModule = sessionModuleParam;
    this.apiClientModule = apiClientModuleParam;
    this.retrofit = retrofitParam;
    this.unitModule = unitModuleParam;
    this.feedLink = feedLinkParam;
    // InstanceFactory.create rejects a null instance, so a null context, app id or Retrofit fails
    // here at construction rather than on first use.
    this.contextProvider = InstanceFactory.create(contextParam);
    this.appIdProvider = InstanceFactory.create(appIdParam);
    // The data store depends on both context and app id; the same unscoped provider later feeds
    // AuthManager, VersionContext and the core.
    this.provideDataStoreProvider = BuzzAdBenefitBaseModule_ProvideDataStoreFactory.create(contextProvider, appIdProvider);
    // Single UserContextModule for the component, lazily built from the context the first time any
    // user-context provider asks for it.
    this.userContextModuleProvider = DoubleCheck.provider(UserContextModule_Factory.create(contextProvider));
    this.provideClearUserContextUseCaseProvider = BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory.create(userContextModuleProvider);
    this.provideSharedPreferencesProvider = BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.create(contextProvider, appIdProvider);
    this.sessionSharedPreferenceCacheProvider = SessionSharedPreferenceCache_Factory.create(provideSharedPreferencesProvider);
    // The session chain runs shared preferences, preference cache, cache data source plus remote
    // data source, repository, then use case; the IO scheduler feeds both data sources and the
    // main scheduler only the use case.
    this.provideIoSchedulerProvider = SessionModule_ProvideIoSchedulerFactory.create(sessionModuleParam);
    this.sessionCacheDataSourceProvider = SessionCacheDataSource_Factory.create(sessionSharedPreferenceCacheProvider, provideIoSchedulerProvider);
    this.retrofitProvider = InstanceFactory.create(retrofitParam);
    this.provideSessionServiceApiProvider = ApiClientModule_ProvideSessionServiceApiFactory.create(apiClientModuleParam, retrofitProvider);
    this.provideSessionMapperProvider = SessionModule_ProvideSessionMapperFactory.create(sessionModuleParam);
    this.provideSessionRequestMapperProvider = SessionModule_ProvideSessionRequestMapperFactory.create(sessionModuleParam);
    // Kept as locals because only the next factory on this path consumes them; they are captured
    // by that factory and need no field.
    SessionModule_ProvideParamsBuilderFactory provideParamsBuilderProvider = SessionModule_ProvideParamsBuilderFactory.create(sessionModuleParam);
    SessionRemoteDataSource_Factory sessionRemoteDataSourceProvider = SessionRemoteDataSource_Factory.create(provideSessionServiceApiProvider, provideIoSchedulerProvider, provideSessionMapperProvider, provideSessionRequestMapperProvider, provideParamsBuilderProvider);
    this.sessionRepositoryImplProvider = SessionRepositoryImpl_Factory.create(sessionCacheDataSourceProvider, sessionRemoteDataSourceProvider);
    SessionModule_ProvideMainSchedulerFactory provideMainSchedulerProvider = SessionModule_ProvideMainSchedulerFactory.create(sessionModuleParam);
    this.sessionUseCaseProvider = SessionUseCase_Factory.create(sessionRepositoryImplProvider, provideMainSchedulerProvider);
    // The privacy repository reads local state from the same shared preferences as the session
    // cache and pairs it with a remote-config service that takes no inputs.
    this.privacyPolicyRepositoryImplProvider = PrivacyPolicyRepositoryImpl_Factory.create(PrivacyPolicyLocalDataSource_Factory.create(provideSharedPreferencesProvider), BuzzAdBenefitRemoteConfigService_Factory.create());
    this.privacyPolicyEventManagerProvider = DoubleCheck.provider(PrivacyPolicyEventManager_Factory.create());
    this.privacyPolicyGrantUseCaseProvider = PrivacyPolicyGrantUseCase_Factory.create(privacyPolicyRepositoryImplProvider, privacyPolicyEventManagerProvider);
    PrivacyPolicyUiUseCase_Factory privacyPolicyUiUseCaseProvider = PrivacyPolicyUiUseCase_Factory.create(privacyPolicyRepositoryImplProvider);
    this.privacyPolicyManagerProvider = PrivacyPolicyManager_Factory.create(privacyPolicyGrantUseCaseProvider, privacyPolicyUiUseCaseProvider);
    // AuthManager joins context, app id, data store, user-context clearing, sessions, ad-id
    // loading, privacy policy and Retrofit; it is unscoped, so it is built once only because the
    // scoped core pulls it once.
    this.authManagerProvider = AuthManager_Factory.create(contextProvider, appIdProvider, provideDataStoreProvider, provideClearUserContextUseCaseProvider, sessionUseCaseProvider, BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory.create(), privacyPolicyManagerProvider, retrofitProvider);
    this.versionContextProvider = VersionContext_Factory.create(provideDataStoreProvider);
    this.provideGetUserContextUseCaseProvider = BuzzAdBenefitBaseModule_ProvideGetUserContextUseCaseFactory.create(userContextModuleProvider);
    this.provideSetPointInfoUseCaseProvider = BuzzAdBenefitBaseModule_ProvideSetPointInfoUseCaseFactory.create(userContextModuleProvider);
    this.provideHeaderBuilderProvider = BuzzAdBenefitBaseModule_ProvideHeaderBuilderFactory.create(appIdProvider);
    this.provideCampaignEventHttpClientProvider = BuzzAdBenefitBaseModule_ProvideCampaignEventHttpClientFactory.create(retrofitProvider);
    // Event URLs and rewards both go through the campaign event HTTP client derived from Retrofit,
    // while video calls use a separate client.
    this.requestEventUrlUseCaseProvider = RequestEventUrlUseCase_Factory.create(EventUrlRepositoryImpl_Factory.create(EventUrlDataSourceRetrofit_Factory.create(provideCampaignEventHttpClientProvider)));
    // One reward repository provider feeds four use cases, but being unscoped, each of those use
    // cases receives its own repository instance when built.
    this.rewardRepositoryImplProvider = RewardRepositoryImpl_Factory.create(RewardDataSourceRetrofit_Factory.create(provideCampaignEventHttpClientProvider, PostRewardParamBuilder_Factory.create(), appIdProvider));
    this.requestRewardUseCaseProvider = RequestRewardUseCase_Factory.create(rewardRepositoryImplProvider);
    this.requestRewardEventUseCaseProvider = RequestRewardEventUseCase_Factory.create(rewardRepositoryImplProvider);
    this.requestConversionCheckUseCaseProvider = RequestConversionCheckUseCase_Factory.create(rewardRepositoryImplProvider);
    RequestRewardCheckStatusUseCase_Factory requestRewardCheckStatusUseCaseProvider = RequestRewardCheckStatusUseCase_Factory.create(rewardRepositoryImplProvider);
    // Each dispatcher path creates its own RewardErrorFactory provider, so the campaign and video
    // dispatchers do not share an error factory object.
    this.campaignEventDispatcherProvider = CampaignEventDispatcher_Factory.create(requestEventUrlUseCaseProvider, requestRewardUseCaseProvider, requestRewardEventUseCaseProvider, requestConversionCheckUseCaseProvider, requestRewardCheckStatusUseCaseProvider, RewardErrorFactory_Factory.create());
    // Fetching videos, fetching play time and sending postbacks all sit on this single video
    // client provider, each behind its own repository and data source.
    this.provideVideoEventHttpClientProvider = BuzzAdBenefitBaseModule_ProvideVideoEventHttpClientFactory.create(retrofitProvider);
    this.fetchVideoUseCaseProvider = FetchVideoUseCase_Factory.create(VideoRepositoryImpl_Factory.create(VideoDataSourceRetrofit_Factory.create(provideVideoEventHttpClientProvider)));
    this.fetchVideoPlayTimeUseCaseProvider = FetchVideoPlayTimeUseCase_Factory.create(VideoPlayTimeRepositoryImpl_Factory.create(VideoPlayTimeDataSourceRetrofit_Factory.create(provideVideoEventHttpClientProvider)));
    SendPostbackUseCase_Factory sendPostbackUseCaseProvider = SendPostbackUseCase_Factory.create(VideoPostbackRepositoryImpl_Factory.create(VideoPostbackDataSourceRetrofit_Factory.create(provideVideoEventHttpClientProvider)));
    // The video dispatcher reuses requestEventUrlUseCaseProvider from the campaign path, so event
    // URL requests from both dispatchers go through the same campaign event client.
    VideoEventDispatcher_Factory videoEventDispatcherProvider = VideoEventDispatcher_Factory.create(fetchVideoUseCaseProvider, fetchVideoPlayTimeUseCaseProvider, sendPostbackUseCaseProvider, requestEventUrlUseCaseProvider, RewardErrorFactory_Factory.create());
    // Root of the provider graph: the core takes auth, version, user context, headers and both
    // event dispatchers, and DoubleCheck makes this the only core the component ever hands out.
    this.buzzAdBenefitCoreProvider = DoubleCheck.provider(BuzzAdBenefitCore_Factory.create(contextProvider, appIdProvider, provideDataStoreProvider, authManagerProvider, versionContextProvider, provideGetUserContextUseCaseProvider, provideSetPointInfoUseCaseProvider, provideHeaderBuilderProvider, campaignEventDispatcherProvider, videoEventDispatcherProvider));
    // The agent factory takes no dependencies; scoping here keeps one agent per component.
    this.buzzCoviAgentProvider = DoubleCheck.provider(BuzzAdBenefitBaseModule_ProvidesBuzzCoviAgentFactory.create());
  }

  /**
   * Each call builds a new repository with its own MemoryCache, unit API, IO scheduler and
   * mappers, so two repositories from separate calls hold separate in-memory caches.
   */
  public final UnitRepositoryImpl unitRepositoryImpl() {
    return new UnitRepositoryImpl(ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(apiClientModule, retrofit), new UnitLocalDataSource(new MemoryCache()), UnitModule_ProvideIoSchedulerFactory.provideIoScheduler(unitModule), new UnitMapper(new BenefitSettingsMapper(), new LockScreenSettingsMapper(), new UnitTypeMapper()), new ErrorTypeMapper());
  }

  @Override
  public BaseRewardUseCase fetchBaseRewardUseCase() {
    // A fresh base-reward HTTP client is derived from Retrofit on each call, and the use case is
    // bound to this component's app id.
    BaseRewardServiceApi api = BuzzAdBenefitBaseModule_ProvideBaseRewardHttpClientFactory.provideBaseRewardHttpClient(retrofit);
    return new BaseRewardUseCase(appId, new BaseRewardRepositoryImpl(new BaseRewardDataSourceRetrofit(api)));
  }

  @Override
  public GetExternalProfileUseCase getExternalProfileUseCase() {
    return new GetExternalProfileUseCase(new ExternalProfileRepositoryImpl(new ExternalProfileDataSourceRetrofit(BuzzAdBenefitBaseModule_ProvideExternalProfileHttpClientFactory.provideExternalProfileHttpClient(retrofit))));
  }

  @Override
  public void inject(CampaignEventDispatcher campaignEventDispatcher) {
  }

  @Override
  public PrivacyPolicyGrantUseCase privacyPolicyGrantUseCase() {
    // Builds the repository, shared preferences lookup and remote-config service anew on each
    // call; only the event manager is the component-wide singleton.
    return new PrivacyPolicyGrantUseCase(new PrivacyPolicyRepositoryImpl(new PrivacyPolicyLocalDataSource(BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.provideSharedPreferences(context, appId)), new BuzzAdBenefitRemoteConfigService()), (PrivacyPolicyEventManager) privacyPolicyEventManagerProvider.get());
  }

  @Override
  public PrivacyPolicyUiUseCase privacyPolicyUiUseCase() {
    // Same repository construction as the grant use case, minus the event manager, which the UI
    // use case does not take.
    return new PrivacyPolicyUiUseCase(new PrivacyPolicyRepositoryImpl(new PrivacyPolicyLocalDataSource(BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.provideSharedPreferences(context, appId)), new BuzzAdBenefitRemoteConfigService()));
  }

  @Override
  public PrivacyPolicyManager privacyPolicyManager() {
    // The grant and UI halves get two separate PrivacyPolicyRepositoryImpl instances, each over
    // its own preferences lookup and remote-config service, but both halves share the singleton
    // event manager through the grant use case.
    return new PrivacyPolicyManager(new PrivacyPolicyGrantUseCase(new PrivacyPolicyRepositoryImpl(new PrivacyPolicyLocalDataSource(BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.provideSharedPreferences(context, appId)), new BuzzAdBenefitRemoteConfigService()), (PrivacyPolicyEventManager) privacyPolicyEventManagerProvider.get()), new PrivacyPolicyUiUseCase(new PrivacyPolicyRepositoryImpl(new PrivacyPolicyLocalDataSource(BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.provideSharedPreferences(context, appId)), new BuzzAdBenefitRemoteConfigService())));
  }

  @Override
  public UnitManager unitManager() {
    // unitRepositoryImpl() runs twice here, so the fetch and get use cases are built on two
    // distinct repository instances, each with its own MemoryCache; the fetch side also gets the
    // unit module's main scheduler.
    return new UnitManager(new com.zenvitec.buzzad.benefit.core.unit.BenefitSettingsMapper(), new FetchBenefitUnitUseCase(unitRepositoryImpl(), UnitModule_ProvideMainSchedulerFactory.provideMainScheduler(unitModule)), new GetBenefitUnitUseCase(unitRepositoryImpl()));
  }

  @Override
  public void inject(BuzzAdBenefitBase buzzAdBenefitBase) {
    // The core comes from the scoped provider, so this first call may be what triggers building
    // the whole provider graph.
    BuzzAdBenefitBase_MembersInjector.injectCore(buzzAdBenefitBase, (BuzzAdBenefitCore) buzzAdBenefitCoreProvider.get());
    BuzzAdBenefitBase_MembersInjector.injectConfig(buzzAdBenefitBase, config);
    // The remote config gets a new AuthManager built inline, not from authManagerProvider, so it
    // is a different instance from the one inside the core; it still shares the singleton
    // UserContextModule and builds its own session chain from the module fields.
    BuzzAdBenefitBase_MembersInjector.injectBuzzAdBenefitRemoteConfig(buzzAdBenefitBase, new BuzzAdBenefitRemoteConfigImpl(context, appId,
        new AuthManager(context, appId, BuzzAdBenefitBaseModule_ProvideDataStoreFactory.provideDataStore(context, appId),
            BuzzAdBenefitBaseModule_ProvideClearUserContextUseCaseFactory.provideClearUserContextUseCase((UserContextModule) userContextModuleProvider.get()),
            new SessionUseCase(new SessionRepositoryImpl(new SessionCacheDataSource(new SessionSharedPreferenceCache(BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.provideSharedPreferences(context, appId)), SessionModule_ProvideIoSchedulerFactory.provideIoScheduler(sessionModule)),
                new SessionRemoteDataSource(ApiClientModule_ProvideSessionServiceApiFactory.provideSessionServiceApi(apiClientModule, retrofit), SessionModule_ProvideIoSchedulerFactory.provideIoScheduler(sessionModule),
                    SessionModule_ProvideSessionMapperFactory.provideSessionMapper(sessionModule),
                    SessionModule_ProvideSessionRequestMapperFactory.provideSessionRequestMapper(sessionModule),
                    SessionModule_ProvideParamsBuilderFactory.provideParamsBuilder(sessionModule))),
                SessionModule_ProvideMainSchedulerFactory.provideMainScheduler(sessionModule)),
            BuzzAdBenefitBaseModule_ProvideLoadAdIdUseCaseFactory.provideLoadAdIdUseCase(), privacyPolicyManager(), retrofit)));
    // The permission helper stores its state through a PostNotificationPreferenceStore over the
    // same app-id-keyed shared preferences used by session and privacy storage.
    BuzzAdBenefitBase_MembersInjector.injectPostNotificationPermissionHelper(buzzAdBenefitBase, new PostNotificationPermissionHelper(context, new PostNotificationPreferenceStore(BuzzAdBenefitBaseModule_ProvideSharedPreferencesFactory.provideSharedPreferences(context, appId)), BuzzAdBenefitBaseModule_ProvideBuzzPermissionFactory.provideBuzzPermission()));
  }

  @Override
  public void inject(AdsLoader adsLoader) {
    // Context and app id are set before the session repository and fetch use case, though each
    // call is an independent setter on the loader.
    AdsLoader_MembersInjector.injectContext(adsLoader, context);
    AdsLoader_MembersInjector.injectAppId(adsLoader, appId);
    // Every buzzAdSessionRepository() call goes through the singleton core, so this call and the
    // two inside the fetch use case below all ask the module for the repository of one core.
    AdsLoader_MembersInjector.injectBuzzAdSessionRepository(adsLoader, buzzAdSessionRepository());
    // The ad data source talks over the shared Retrofit, and the creative supplement service pairs
    // the scoped BuzzCoviAgent with the core-derived session repository.
    AdsLoader_MembersInjector.injectFetchAdUseCase(adsLoader, new FetchAdUseCase(new AdRepositoryImpl(new AdRemoteDataSourceRetrofit(context, appId, retrofit)), buzzAdSessionRepository(), new CreativeSupplementServiceImpl((BuzzCoviAgent) buzzCoviAgentProvider.get(), buzzAdSessionRepository())));
  }

  @Override
  public void inject(ArticlesLoader articlesLoader) {
    // Articles use the same core-derived session repository as ads.
    ArticlesLoader_MembersInjector.injectBuzzAdSessionRepository(articlesLoader, buzzAdSessionRepository());
    // A new article repository and remote data source are built on every injection, over the
    // shared Retrofit with this component's context and app id.
    ArticlesLoader_MembersInjector.injectFetchArticleUseCase(articlesLoader, new FetchArticleUseCase(new ArticleRepositoryImpl(new ArticleRemoteDataSourceRetrofit(context, appId, retrofit))));
  }

  public static BuzzAdBenefitBaseComponent.Factory factory() {
    // Entry point for creating the component; the returned factory supplies the modules and bound
    // instances the constructor expects.
    return new DaggerBuzzAdBenefitBaseComponentFactory();
  }

  public final BuzzAdSessionRepository buzzAdSessionRepository() {
    // Forces the scoped core into existence if it is not built yet, then asks the module to
    // produce the session repository from it.
    return BuzzAdBenefitBaseModule_ProvideBuzzAdSessionRepositoryFactory.provideBuzzAdSessionRepository((BuzzAdBenefitCore) buzzAdBenefitCoreProvider.get());
  }

  @Override
  public BaseRewardManager baseRewardManager() {
    // Pairs a freshly built base-reward use case with the singleton core, so each manager has its
    // own use case but all managers share the core.
    return new BaseRewardManager(fetchBaseRewardUseCase(), (BuzzAdBenefitCore) buzzAdBenefitCoreProvider.get());
  }

  @Override
  public BaseRewardUseCase baseRewardUseCase() {
    // Delegates to fetchBaseRewardUseCase(), so both interface methods give equivalent but
    // separate use case instances on each call.
    return fetchBaseRewardUseCase();
  }

  @Override
  public BuzzAdNavigator feedLink() {
    // Returns the navigator bound at creation; it is neither copied nor rebuilt.
    return feedLink;
  }
}
