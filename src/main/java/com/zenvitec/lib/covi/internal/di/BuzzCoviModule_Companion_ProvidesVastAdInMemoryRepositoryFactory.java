/*
 * Supplies the VastAdInMemoryRepository for dependency injection by asking
 * BuzzCoviModule.Companion for it and refusing a null result. Both get and the static provider
 * method call the module each time, while create always returns one shared factory.
 */
package com.zenvitec.lib.covi.internal.di;

import com.zenvitec.lib.covi.internal.covi.repository.VastAdInMemoryRepository;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory implements Factory {
    @Override
    public VastAdInMemoryRepository get() {
        return providesVastAdInMemoryRepository();
    }

    public static BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static VastAdInMemoryRepository providesVastAdInMemoryRepository() {
        VastAdInMemoryRepository repository = BuzzCoviModule.Companion.providesVastAdInMemoryRepository();
        // Throws NullPointerException right here if the module gave back null, rather than letting
        // a null reach a consumer.
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }
    
    /**
     * INSTANCE is built when this holder class is first initialized, on the first create call, and
     * class initialization runs once, so all callers share it.
     */
    public static final class InstanceHolder {
        public static final BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory INSTANCE = new BuzzCoviModule_Companion_ProvidesVastAdInMemoryRepositoryFactory();
    }
}
