/*
 * Builds BuzzAdBenefitCore for Dagger from ten providers, one for each constructor argument. The
 * factory keeps providers rather than values, so nothing is resolved until get() runs. Every get()
 * resolves each provider again and constructs a fresh core. Whether cores share a dependency is
 * therefore left to how each provider is bound and scoped. The static newInstance lets a caller
 * that already holds the values skip the providers.
 */
package com.zenvitec.buzzad.benefit.core;

import android.content.Context;
import com.zenvitec.buzzad.benefit.core.io.DataStore;
import com.zenvitec.buzzad.benefit.core.auth.AuthManager;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase;
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase;
import com.zenvitec.lib.header.HeaderBuilder;
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher;
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for BuzzAdBenefitCore: a new instance from the providers on each get().
 */
public final class BuzzAdBenefitCore_Factory implements Factory<BuzzAdBenefitCore> {
  /**
   * Providers are held in the same order as BuzzAdBenefitCore's constructor parameters, and the
   * wildcard bound accepts a provider of any subtype.
   */
  private final Provider<? extends Context> contextProvider;
  /**
   * Any String provider is accepted here, so the app id is whatever string the binding wired to
   * this factory yields.
   */
  private final Provider<? extends String> appIdProvider;
  private final Provider<? extends DataStore> dataStoreProvider;
  private final Provider<? extends AuthManager> authManagerProvider;
  /**
   * VersionContext reads the stored version code in its constructor, so resolving this provider
   * reads storage on each get() unless the provider returns a shared instance.
   */
  private final Provider<? extends VersionContext> versionContextProvider;
  private final Provider<? extends GetUserContextUsecase> getUserContextUsecaseProvider;
  private final Provider<? extends SetPointInfoUsecase> setPointInfoUsecaseProvider;
  private final Provider<? extends HeaderBuilder> headerBuilderProvider;
  private final Provider<? extends CampaignEventDispatcher> campaignEventDispatcherProvider;
  private final Provider<? extends VideoEventDispatcher> videoEventDispatcherProvider;

  /**
   * Only stores the providers; none of them is called until get().
   */
  public BuzzAdBenefitCore_Factory(Provider<? extends Context> contextProvider, Provider<? extends String> appIdProvider, Provider<? extends DataStore> dataStoreProvider, Provider<? extends AuthManager> authManagerProvider, Provider<? extends VersionContext> versionContextProvider, Provider<? extends GetUserContextUsecase> getUserContextUsecaseProvider, Provider<? extends SetPointInfoUsecase> setPointInfoUsecaseProvider, Provider<? extends HeaderBuilder> headerBuilderProvider, Provider<? extends CampaignEventDispatcher> campaignEventDispatcherProvider, Provider<? extends VideoEventDispatcher> videoEventDispatcherProvider) {
    this.contextProvider = contextProvider;
    this.appIdProvider = appIdProvider;
    this.dataStoreProvider = dataStoreProvider;
    this.authManagerProvider = authManagerProvider;
    this.versionContextProvider = versionContextProvider;
    this.getUserContextUsecaseProvider = getUserContextUsecaseProvider;
    this.setPointInfoUsecaseProvider = setPointInfoUsecaseProvider;
    this.headerBuilderProvider = headerBuilderProvider;
    this.campaignEventDispatcherProvider = campaignEventDispatcherProvider;
    this.videoEventDispatcherProvider = videoEventDispatcherProvider;
  }

  /**
   * Calls each provider once, left to right in constructor-parameter order, then delegates to
   * newInstance; if a provider throws, the later ones are not called and no core is made.
   */
  @Override
  public BuzzAdBenefitCore get() {
    return newInstance(contextProvider.get(), appIdProvider.get(), dataStoreProvider.get(), authManagerProvider.get(), versionContextProvider.get(), getUserContextUsecaseProvider.get(), setPointInfoUsecaseProvider.get(), headerBuilderProvider.get(), campaignEventDispatcherProvider.get(), videoEventDispatcherProvider.get());
  }

  /**
   * Equivalent to the constructor; each call returns a new factory holding the given providers.
   */
  public static BuzzAdBenefitCore_Factory create(Provider<? extends Context> contextProvider, Provider<? extends String> appIdProvider, Provider<? extends DataStore> dataStoreProvider, Provider<? extends AuthManager> authManagerProvider, Provider<? extends VersionContext> versionContextProvider, Provider<? extends GetUserContextUsecase> getUserContextUsecaseProvider, Provider<? extends SetPointInfoUsecase> setPointInfoUsecaseProvider, Provider<? extends HeaderBuilder> headerBuilderProvider, Provider<? extends CampaignEventDispatcher> campaignEventDispatcherProvider, Provider<? extends VideoEventDispatcher> videoEventDispatcherProvider) {
    return new BuzzAdBenefitCore_Factory(contextProvider, appIdProvider, dataStoreProvider, authManagerProvider, versionContextProvider, getUserContextUsecaseProvider, setPointInfoUsecaseProvider, headerBuilderProvider, campaignEventDispatcherProvider, videoEventDispatcherProvider);
  }

  /**
   * Builds the core from values already resolved, with no providers involved; the arguments pass
   * through in the order the Kotlin constructor declares them.
   */
  public static BuzzAdBenefitCore newInstance(Context context, String appId, DataStore dataStore, AuthManager authManager, VersionContext versionContext, GetUserContextUsecase getUserContextUsecase, SetPointInfoUsecase setPointInfoUsecase, HeaderBuilder headerBuilder, CampaignEventDispatcher campaignEventDispatcher, VideoEventDispatcher videoEventDispatcher) {
    return new BuzzAdBenefitCore(context, appId, dataStore, authManager, versionContext, getUserContextUsecase, setPointInfoUsecase, headerBuilder, campaignEventDispatcher, videoEventDispatcher);
  }
}
