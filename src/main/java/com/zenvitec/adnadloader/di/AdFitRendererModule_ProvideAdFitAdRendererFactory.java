/*
 * Dagger factory for the module's AdFit renderer binding. get() takes an AdFitAdLoader from the
 * provider, asks AdFitRendererModule for a Single emitting the SdkRenderer, and rejects a null
 * result before returning it.
 */
package com.zenvitec.adnadloader.di;

import com.zenvitec.adnadloader.SdkRenderer;
import com.zenvitec.adnadloader.adfit.AdFitAdLoader;

import dagger.internal.Preconditions;

import io.reactivex.Single;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AdFitRendererModule_ProvideAdFitAdRendererFactory implements Factory {
    public final Provider loaderProvider;
    public AdFitRendererModule_ProvideAdFitAdRendererFactory(Provider loaderProvider) {
        this.loaderProvider = loaderProvider;
    }
    @Override
    public Single<SdkRenderer> get() {
        // The raw provider's result is cast to AdFitAdLoader before delegating to the static
        // method.
        return provideAdFitAdRenderer((AdFitAdLoader) loaderProvider.get());
    }
    public static AdFitRendererModule_ProvideAdFitAdRendererFactory create(
            Provider loaderProvider) {
        return new AdFitRendererModule_ProvideAdFitAdRendererFactory(loaderProvider);
    }

    /**
     * The static form lets DaggerSdkRendererFactoryComponent call the module directly with a
     * loader it built itself.
     */
    public static Single<SdkRenderer> provideAdFitAdRenderer(AdFitAdLoader loader) {
        Single<SdkRenderer> single = AdFitRendererModule.INSTANCE.provideAdFitAdRenderer(loader);
        // Makes a null from the module fail here with a NullPointerException instead of later at
        // the subscriber.
        Preconditions.checkNotNull(single);
        return single;
    }
}
