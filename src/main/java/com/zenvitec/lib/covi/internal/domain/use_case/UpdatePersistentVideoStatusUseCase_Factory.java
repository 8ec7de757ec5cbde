/*
 * Builds UpdatePersistentVideoStatusUseCase objects for dependency injection. Each get call takes
 * a repository from the stored Provider and wraps it in a new use case through newInstance.
 */
package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdatePersistentVideoStatusUseCase_Factory implements Factory {
    /**
     * Not read at construction, only on each get, so the repository is obtained lazily.
     */
    public final Provider provider;

    public UpdatePersistentVideoStatusUseCase_Factory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public UpdatePersistentVideoStatusUseCase get() {
        // A provider result of another type fails this cast with ClassCastException.
        return newInstance((PersistentVideoStatusRepository) provider.get());
    }

    public static UpdatePersistentVideoStatusUseCase_Factory create(Provider provider) {
        return new UpdatePersistentVideoStatusUseCase_Factory(provider);
    }

    public static UpdatePersistentVideoStatusUseCase newInstance(PersistentVideoStatusRepository persistentVideoStatusRepository) {
        return new UpdatePersistentVideoStatusUseCase(persistentVideoStatusRepository);
    }
}
