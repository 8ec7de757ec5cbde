/*
 * Dagger factory that builds a new AdFitAdLoader on each get() from a native-ad request and a
 * native-ad loader supplied by two providers. The providers are raw-typed, so get() casts what
 * they return before handing both to newInstance.
 */
package com.zenvitec.adnadloader.adfit;

import com.kakao.adfit.ads.na.AdFitNativeAdLoader;
import com.kakao.adfit.ads.na.AdFitNativeAdRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdFitAdLoader_Factory implements Factory {
    public final Provider requestProvider;

    public final Provider loaderProvider;
    public AdFitAdLoader_Factory(Provider requestProvider,
                                 Provider loaderProvider) {
        this.requestProvider = requestProvider;
        this.loaderProvider = loaderProvider;
    }
    @Override
    public AdFitAdLoader get() {
        // Queries both providers on every call; whether they return shared or fresh objects
        // depends on the providers.
        return newInstance((AdFitNativeAdRequest) requestProvider.get(), (AdFitNativeAdLoader) loaderProvider.get());
    }
    public static AdFitAdLoader_Factory create(
            Provider requestProvider,
            Provider loaderProvider) {
        return new AdFitAdLoader_Factory(requestProvider, loaderProvider);
    }
    /**
     * Lets callers that already hold a request and a loader build the AdFitAdLoader without going
     * through providers.
     */
    public static AdFitAdLoader newInstance(AdFitNativeAdRequest request, AdFitNativeAdLoader loader) {
        return new AdFitAdLoader(request, loader);
    }
}
