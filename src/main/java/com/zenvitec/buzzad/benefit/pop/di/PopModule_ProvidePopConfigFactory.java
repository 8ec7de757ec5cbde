/*
 * Makes PopModule.providePopConfig available as a Factory of PopConfig. The only input is a String
 * from the graph, which the module receives as subPublisherId; get resolves it and delegates on
 * every call.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.PopConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopModule_ProvidePopConfigFactory implements Factory<PopConfig> {
    private final PopModule module;
    private final Provider<String> stringProvider;

    public PopModule_ProvidePopConfigFactory(PopModule module, Provider<String> stringProvider) {
        this.module = module;
        this.stringProvider = stringProvider;
    }

    @Override
    public PopConfig get() {
        return providePopConfig(module, stringProvider.get());
    }

    public static PopModule_ProvidePopConfigFactory create(PopModule module, Provider<String> stringProvider) {
        return new PopModule_ProvidePopConfigFactory(module, stringProvider);
    }

    /**
     * Fails with a NullPointerException carrying this message if the module gives back null, so
     * dependents never see a null PopConfig.
     */
    public static PopConfig providePopConfig(PopModule instance, String subPublisherId) {
        return Preconditions.checkNotNull(instance.providePopConfig(subPublisherId), "Cannot return null from a non-@Nullable @Provides method");
    }
}
