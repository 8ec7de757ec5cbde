/*
 * Builds ApplyPersistentVideoStatusUseCase objects for dependency injection. Each get call pulls a
 * repository from the stored Provider and passes it to newInstance, so every call yields a new use
 * case.
 */
package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApplyPersistentVideoStatusUseCase_Factory implements Factory {
    /**
     * Read again on every get; whether use cases share one repository depends on what this
     * provider returns.
     */
    public final Provider provider;

    public ApplyPersistentVideoStatusUseCase_Factory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public ApplyPersistentVideoStatusUseCase get() {
        // The raw Provider result is cast, so an object that is not a
        // PersistentVideoStatusRepository causes a ClassCastException here.
        return newInstance((PersistentVideoStatusRepository) provider.get());
    }

    public static ApplyPersistentVideoStatusUseCase_Factory create(Provider provider) {
        return new ApplyPersistentVideoStatusUseCase_Factory(provider);
    }

    public static ApplyPersistentVideoStatusUseCase newInstance(PersistentVideoStatusRepository persistentVideoStatusRepository) {
        return new ApplyPersistentVideoStatusUseCase(persistentVideoStatusRepository);
    }
}
