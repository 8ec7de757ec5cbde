/*
 * Exposes PopModule.providePopFeedbackHandler as a Factory of PopFeedbackHandler. The PopConfig it
 * needs comes from a provider that is resolved on every get call, and a null result from the
 * module is rejected.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.pop.PopConfig;
import com.zenvitec.buzzad.benefit.pop.feedback.PopFeedbackHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopModule_ProvidePopFeedbackHandlerFactory implements Factory<PopFeedbackHandler> {
    private final PopModule module;
    private final Provider<PopConfig> configProvider;

    public PopModule_ProvidePopFeedbackHandlerFactory(PopModule module, Provider<PopConfig> configProvider) {
        this.module = module;
        this.configProvider = configProvider;
    }

    @Override
    public PopFeedbackHandler get() {
        // The config is fetched fresh for each handler, so handlers share one PopConfig only when
        // that provider returns the same instance.
        return providePopFeedbackHandler(module, configProvider.get());
    }

    public static PopModule_ProvidePopFeedbackHandlerFactory create(PopModule module, Provider<PopConfig> configProvider) {
        return new PopModule_ProvidePopFeedbackHandlerFactory(module, configProvider);
    }

    /**
     * Throws NullPointerException with the message below when the module returns null.
     */
    public static PopFeedbackHandler providePopFeedbackHandler(PopModule instance, PopConfig config) {
        return Preconditions.checkNotNull(instance.providePopFeedbackHandler(config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
