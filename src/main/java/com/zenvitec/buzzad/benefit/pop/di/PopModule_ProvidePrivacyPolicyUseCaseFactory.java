/*
 * Makes PopModule.providePrivacyPolicyUseCase available as a Factory of PrivacyPolicyUseCase. The
 * module method takes no inputs from the graph, so the factory holds only the module and calls it
 * on every get.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PopModule_ProvidePrivacyPolicyUseCaseFactory implements Factory<PrivacyPolicyUseCase> {
    private final PopModule module;

    public PopModule_ProvidePrivacyPolicyUseCaseFactory(PopModule module) {
        this.module = module;
    }

    @Override
    public PrivacyPolicyUseCase get() {
        return providePrivacyPolicyUseCase(module);
    }

    public static PopModule_ProvidePrivacyPolicyUseCaseFactory create(PopModule module) {
        return new PopModule_ProvidePrivacyPolicyUseCaseFactory(module);
    }

    /**
     * A null use case from the module is reported as a NullPointerException with this message
     * instead of being injected.
     */
    public static PrivacyPolicyUseCase providePrivacyPolicyUseCase(PopModule instance) {
        return Preconditions.checkNotNull(instance.providePrivacyPolicyUseCase(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
