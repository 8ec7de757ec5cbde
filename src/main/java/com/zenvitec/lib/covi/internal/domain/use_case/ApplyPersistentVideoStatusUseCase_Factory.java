package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository;

import tf.b_2;

import th.a_2;

/**
 * Every get() builds a new ApplyPersistentVideoStatusUseCase around whatever repository the
 * provider returns.
 */
public final class ApplyPersistentVideoStatusUseCase_Factory implements b_2 {
    public final a_2 provider;

    public ApplyPersistentVideoStatusUseCase_Factory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public ApplyPersistentVideoStatusUseCase get() {
        // The provider must yield a PersistentVideoStatusRepository, or this cast throws
        // ClassCastException.
        return newInstance((PersistentVideoStatusRepository) provider.get());
    }

    public static ApplyPersistentVideoStatusUseCase_Factory create(a_2 provider) {
        return new ApplyPersistentVideoStatusUseCase_Factory(provider);
    }

    public static ApplyPersistentVideoStatusUseCase newInstance(PersistentVideoStatusRepository persistentVideoStatusRepository) {
        return new ApplyPersistentVideoStatusUseCase(persistentVideoStatusRepository);
    }
}
