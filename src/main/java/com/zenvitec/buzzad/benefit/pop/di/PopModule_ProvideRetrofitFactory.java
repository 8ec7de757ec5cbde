/*
 * Exposes PopModule.provideRetrofit as a Factory of Retrofit, whose only input is a Context from
 * the graph. get resolves the Context and calls the module method each time, and the result must
 * not be null.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PopModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final PopModule module;
    private final Provider<Context> contextProvider;

    public PopModule_ProvideRetrofitFactory(PopModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Retrofit get() {
        // The module method runs on every call, so dependents share one Retrofit only if this
        // binding is cached elsewhere in the graph.
        return provideRetrofit(module, contextProvider.get());
    }

    public static PopModule_ProvideRetrofitFactory create(PopModule module, Provider<Context> contextProvider) {
        return new PopModule_ProvideRetrofitFactory(module, contextProvider);
    }

    /**
     * Throws NullPointerException with the message below if the module returns null.
     */
    public static Retrofit provideRetrofit(PopModule instance, Context context) {
        return Preconditions.checkNotNull(instance.provideRetrofit(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
