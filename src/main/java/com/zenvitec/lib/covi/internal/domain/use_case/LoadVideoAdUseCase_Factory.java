package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.service.VideoAdService;

import tf.b_2;

import th.a_2;

public final class LoadVideoAdUseCase_Factory implements b_2 {
    public final a_2 provider;

    public LoadVideoAdUseCase_Factory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public LoadVideoAdUseCase get() {
        // The provider must yield a VideoAdService, or this cast throws ClassCastException, and
        // every call makes a new use case.
        return newInstance((VideoAdService) provider.get());
    }

    public static LoadVideoAdUseCase_Factory create(a_2 provider) {
        return new LoadVideoAdUseCase_Factory(provider);
    }

    public static LoadVideoAdUseCase newInstance(VideoAdService videoAdService) {
        return new LoadVideoAdUseCase(videoAdService);
    }
}
