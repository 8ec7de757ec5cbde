/*
 * Static setters that write each injected dependency into a lateinit field of AdsLoader; loadAds
 * reads fetchAdUseCase, and reading it before it is set throws.
 */
package com.zenvitec.buzzad.benefit.core.ad;

import android.content.Context;

import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase;
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository;

/**
 * Dagger members injector for AdsLoader: the setters the base component calls.
 */
public final class AdsLoader_MembersInjector {
  /**
   * Each setter writes one field directly, with no null check here.
   */
  public static void injectContext(AdsLoader instance, Context context) {
    instance.context = context;
  }

  public static void injectAppId(AdsLoader instance, String appId) {
    instance.appId = appId;
  }

  public static void injectBuzzAdSessionRepository(AdsLoader instance, BuzzAdSessionRepository repository) {
    instance.buzzAdSessionRepository = repository;
  }

  public static void injectFetchAdUseCase(AdsLoader instance, FetchAdUseCase fetchAdUseCase) {
    instance.fetchAdUseCase = fetchAdUseCase;
  }
}
