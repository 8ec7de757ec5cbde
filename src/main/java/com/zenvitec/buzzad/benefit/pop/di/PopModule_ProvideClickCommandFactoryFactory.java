/*
 * Wraps PopModule.provideClickCommandFactory so the graph can obtain a ClickCommandFactory. The
 * factory keeps the module together with providers for a Context, a String and a
 * BuzzAdBenefitConfig; each get call resolves all three before delegating, and a null result from
 * the module is rejected.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PopModule_ProvideClickCommandFactoryFactory implements Factory<ClickCommandFactory> {
    private final PopModule module;
    private final Provider<Context> contextProvider;
    /**
     * The value from this provider reaches the module method as its subPublisherId argument, and
     * the factory does not inspect its content.
     */
    private final Provider<String> stringProvider;
    private final Provider<BuzzAdBenefitConfig> configProvider;

    public PopModule_ProvideClickCommandFactoryFactory(PopModule module, Provider<Context> contextProvider, Provider<String> stringProvider, Provider<BuzzAdBenefitConfig> configProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.configProvider = configProvider;
    }

    @Override
    public ClickCommandFactory get() {
        // The providers are resolved in the order Context, String, config, and the module method
        // runs on every call, so each call can give a different ClickCommandFactory.
        return provideClickCommandFactory(module, contextProvider.get(), stringProvider.get(), configProvider.get());
    }

    public static PopModule_ProvideClickCommandFactoryFactory create(PopModule module, Provider<Context> contextProvider, Provider<String> stringProvider, Provider<BuzzAdBenefitConfig> configProvider) {
        return new PopModule_ProvideClickCommandFactoryFactory(module, contextProvider, stringProvider, configProvider);
    }

    /**
     * Throws NullPointerException with the message below when the module method returns null,
     * rather than passing the null on to dependents.
     */
    public static ClickCommandFactory provideClickCommandFactory(PopModule instance, Context context, String subPublisherId, BuzzAdBenefitConfig config) {
        return Preconditions.checkNotNull(instance.provideClickCommandFactory(context, subPublisherId, config), "Cannot return null from a non-@Nullable @Provides method");
    }
}
