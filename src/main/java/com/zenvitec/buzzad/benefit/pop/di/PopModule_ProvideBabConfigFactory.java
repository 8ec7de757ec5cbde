/*
 * Exposes PopModule.provideBabConfig to the graph as a Factory of BuzzAdBenefitConfig. The module
 * instance is kept, and every get call runs the module method again.
 */
package com.zenvitec.buzzad.benefit.pop.di;

import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PopModule_ProvideBabConfigFactory implements Factory<BuzzAdBenefitConfig> {
    private final PopModule module;

    public PopModule_ProvideBabConfigFactory(PopModule module) {
        this.module = module;
    }

    @Override
    public BuzzAdBenefitConfig get() {
        return provideBabConfig(module);
    }

    public static PopModule_ProvideBabConfigFactory create(PopModule module) {
        return new PopModule_ProvideBabConfigFactory(module);
    }

    public static BuzzAdBenefitConfig provideBabConfig(PopModule instance) {
        // If the module method returns null, checkNotNull throws a NullPointerException carrying
        // this message, so consumers never receive a null config.
        return Preconditions.checkNotNull(instance.provideBabConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
