/*
 * Supplies the PersistentVideoStatusInMemoryRepository for dependency injection. Each get call,
 * like the static providesVideoStatusInMemoryRepository, goes to BuzzCoviModule.Companion and
 * checks the result for null. The factory itself has no state, so a single instance is shared
 * through create.
 */
package com.zenvitec.lib.covi.internal.di;

import com.zenvitec.lib.covi.internal.covi.repository.PersistentVideoStatusInMemoryRepository;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory implements Factory {
    @Override
    public PersistentVideoStatusInMemoryRepository get() {
        return providesVideoStatusInMemoryRepository();
    }

    public static BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static PersistentVideoStatusInMemoryRepository providesVideoStatusInMemoryRepository() {
        PersistentVideoStatusInMemoryRepository repository = BuzzCoviModule.Companion.providesVideoStatusInMemoryRepository();
        // A null from the module stops here with a NullPointerException instead of being injected.
        Preconditions.checkNotNullFromProvides(repository);
        return repository;
    }
    
    /**
     * The holder is initialized on first access to INSTANCE, which defers creating the shared
     * factory until create is first called.
     */
    public static final class InstanceHolder {
        public static final BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory INSTANCE = new BuzzCoviModule_Companion_ProvidesVideoStatusInMemoryRepositoryFactory();
    }
}
