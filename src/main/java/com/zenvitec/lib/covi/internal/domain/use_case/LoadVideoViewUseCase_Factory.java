package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.service.VideoViewService;

import tf.b_2;

import th.a_2;

/**
 * Context and View are only compile-time type parameters, and nothing checks them at run time.
 */
public final class LoadVideoViewUseCase_Factory<Context, View> implements b_2 {
    public final a_2 provider;

    public LoadVideoViewUseCase_Factory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public LoadVideoViewUseCase<Context, View> get() {
        // This cast is unchecked, so a service built for other Context or View types is not caught
        // here.
        return newInstance((VideoViewService) provider.get());
    }

    public static <Context, View> LoadVideoViewUseCase_Factory<Context, View> create(a_2 provider) {
        return new LoadVideoViewUseCase_Factory<>(provider);
    }

    public static <Context, View> LoadVideoViewUseCase<Context, View> newInstance(VideoViewService<Context, View> videoViewService) {
        return new LoadVideoViewUseCase<>(videoViewService);
    }
}
