/*
 * Builds a new LoadVideoAdUseCase on each get call from the VideoAdService that the stored
 * Provider returns at that moment.
 */
package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.service.VideoAdService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadVideoAdUseCase_Factory implements Factory {
    public final Provider provider;

    public LoadVideoAdUseCase_Factory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public LoadVideoAdUseCase get() {
        // Casting the raw provider result means a wrong service type fails with ClassCastException
        // at this point.
        return newInstance((VideoAdService) provider.get());
    }

    public static LoadVideoAdUseCase_Factory create(Provider provider) {
        return new LoadVideoAdUseCase_Factory(provider);
    }

    public static LoadVideoAdUseCase newInstance(VideoAdService videoAdService) {
        return new LoadVideoAdUseCase(videoAdService);
    }
}
