/*
 * Turns PopModule.provideFeedHandler into a Factory of FeedHandler. It holds the module plus
 * providers for a Context and a PopConfig, resolves both on each get call, and passes them to the
 * module method, whose result must not be null.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopModule_ProvideFeedHandlerFactory implements Factory<FeedHandler> {
    private final PopModule module;
    private final Provider<Context> contextProvider;
    private final Provider<PopConfig> configProvider;

    public PopModule_ProvideFeedHandlerFactory(PopModule module, Provider<Context> contextProvider, Provider<PopConfig> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    @Override
    public FeedHandler get() {
        // Context is resolved before PopConfig, which matches the parameter order of the module
        // method; each call asks the module for a handler again.
        return provideFeedHandler(module, contextProvider.get(), configProvider.get());
    }

    public static PopModule_ProvideFeedHandlerFactory create(PopModule module, Provider<Context> contextProvider, Provider<PopConfig> configProvider) {
        return new PopModule_ProvideFeedHandlerFactory(module, contextProvider, configProvider);
    }

    /**
     * A null handler from the module becomes a NullPointerException with the message below.
     */
    public static FeedHandler provideFeedHandler(PopModule instance, Context context, PopConfig popConfig) {
        return Preconditions.checkNotNull(instance.provideFeedHandler(context, popConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
