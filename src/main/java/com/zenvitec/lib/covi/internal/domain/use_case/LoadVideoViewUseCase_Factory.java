/*
 * Builds LoadVideoViewUseCase objects around the VideoViewService taken from the stored Provider.
 * The type parameters Context and View only pass through to the service and use case, and they are
 * erased at run time.
 */
package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.service.VideoViewService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoadVideoViewUseCase_Factory<Context, View> implements Factory {
    public final Provider provider;

    public LoadVideoViewUseCase_Factory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public LoadVideoViewUseCase<Context, View> get() {
        // The cast is to the raw VideoViewService, so its Context and View types go unchecked
        // here; only a non-VideoViewService object fails, with ClassCastException.
        return newInstance((VideoViewService) provider.get());
    }

    public static <Context, View> LoadVideoViewUseCase_Factory<Context, View> create(Provider provider) {
        return new LoadVideoViewUseCase_Factory<>(provider);
    }

    public static <Context, View> LoadVideoViewUseCase<Context, View> newInstance(VideoViewService<Context, View> videoViewService) {
        return new LoadVideoViewUseCase<>(videoViewService);
    }
}
