/*
 * Component that wires the AdFit renderer by calling the module factories' static methods
 * directly, using the context and ad load data passed to its constructor. Each getAdFitRenderer()
 * call builds a new request, a new native loader and a new AdFitAdLoader, then returns the Single
 * produced from that loader.
 */
package com.zenvitec.adnadloader.di;

import android.content.Context;

import com.zenvitec.adnadloader.AdnAdLoadData;
import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.adfit.AdFitAdLoader;

import io.reactivex.Single;

public final class DaggerSdkRendererFactoryComponent implements SdkRendererFactoryComponent {
  public final AdnAdLoadData adLoadData;
  public final Context context;

  public DaggerSdkRendererFactoryComponent(Context context, AdnAdLoadData adLoadData) {
    this.adLoadData = adLoadData;
    this.context = context;
  }

  /**
   * Returns a new SdkRendererFactoryComponentFactory on each call.
   */
  public static SdkRendererFactoryComponent.Factory factory() {
    return new SdkRendererFactoryComponentFactory();
  }

  @Override
  public Single<SdkRenderer> getAdFitRenderer() {
    // Java evaluates arguments left to right, so the request is built before the native loader;
    // both use the same adLoadData.
    return AdFitRendererModule_ProvideAdFitAdRendererFactory.provideAdFitAdRenderer(
      new AdFitAdLoader(AdFitRendererModule_ProvideAdFitNativeAdRequestFactory.provideAdFitNativeAdRequest(adLoadData),
        AdFitRendererModule_ProvideAdFitNativeAdLoaderFactory.provideAdFitNativeAdLoader(context, adLoadData)));
  }
}
