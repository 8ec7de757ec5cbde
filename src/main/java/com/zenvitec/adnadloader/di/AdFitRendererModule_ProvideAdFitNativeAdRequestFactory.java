/*
 * Dagger factory for the AdFit native ad request. get() takes the ad load data from its provider
 * and has AdFitRendererModule build the request, failing immediately if the module returns null.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitNativeAdRequestFactory implements Factory {
  public final Provider dataProvider;
  public AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(
      Provider dataProvider) {
    this.dataProvider = dataProvider;
  }
  @Override
  public AdFitNativeAdRequest get() {
    // The raw provider's value is cast to AdnAdLoadData before delegation.
    return provideAdFitNativeAdRequest((AdnAdLoadData) dataProvider.get());
  }
  public static AdFitRendererModule_ProvideAdFitNativeAdRequestFactory create(
      Provider dataProvider) {
    return new AdFitRendererModule_ProvideAdFitNativeAdRequestFactory(dataProvider);
  }

  public static AdFitNativeAdRequest provideAdFitNativeAdRequest(AdnAdLoadData data) {
    AdFitNativeAdRequest request = AdFitRendererModule.INSTANCE.provideAdFitNativeAdRequest(data);
    // A null request from the module stops here with a NullPointerException.
    Preconditions.checkNotNull(request);
    return request;
  }
}
