package com.zenvitec.lib.covi.internal.domain.use_case;

import com.zenvitec.lib.covi.internal.domain.repository.PersistentVideoStatusRepository;

import tf.b_2;

import th.a_2;

public final class UpdatePersistentVideoStatusUseCase_Factory implements b_2 {
    public final a_2 provider;

    public UpdatePersistentVideoStatusUseCase_Factory(a_2 provider) {
        this.provider = provider;
    }

    @Override
    public UpdatePersistentVideoStatusUseCase get() {
        // Each get() fetches the repository from the provider again and wraps it in a new use
        // case, and a non-repository value throws ClassCastException.
        return newInstance((PersistentVideoStatusRepository) provider.get());
    }

    public static UpdatePersistentVideoStatusUseCase_Factory create(a_2 provider) {
        return new UpdatePersistentVideoStatusUseCase_Factory(provider);
    }

    public static UpdatePersistentVideoStatusUseCase newInstance(PersistentVideoStatusRepository persistentVideoStatusRepository) {
        return new UpdatePersistentVideoStatusUseCase(persistentVideoStatusRepository);
    }
}
