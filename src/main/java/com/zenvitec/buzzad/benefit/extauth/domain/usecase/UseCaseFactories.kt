/*
 * Each factory keeps a Provider and builds a new use case on every get, asking that Provider again
 * each time. Whether use cases share a repository therefore depends only on what the Provider
 * returns. The static create in each companion lets Java code build a factory without calling the
 * constructor. The repository factories take Provider<out ...>, so a Provider of any subtype also
 * fits.
 */
@file:JvmName("UseCaseFactories")

package com.zenvitec.buzzad.benefit.extauth.domain.usecase

import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountRepository
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthSessionRepository
import com.zenvitec.lib.rxbus.RxBus
import dagger.internal.Factory
import javax.inject.Provider

/*
 * The Dagger factories of the external-auth use cases that DaggerExtauthComponent builds its
 * view model from: each makes a new use case over what its provider gives.
 */

class ResetExternalAuthSessionUseCase_Factory(private val repository: Provider<out ExternalAuthSessionRepository>) :
    Factory<ResetExternalAuthSessionUseCase> {
    /**
     * No caching: two get calls return two separate use cases.
     */
    override fun get() = ResetExternalAuthSessionUseCase(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<out ExternalAuthSessionRepository>) = ResetExternalAuthSessionUseCase_Factory(repository)
    }
}

/**
 * Builds the use case that stores the session a server response carries; the API interceptor calls
 * it.
 */
class CacheExternalAuthSessionUseCase_Factory(private val repository: Provider<out ExternalAuthSessionRepository>) :
    Factory<CacheExternalAuthSessionUseCase> {
    override fun get() = CacheExternalAuthSessionUseCase(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<out ExternalAuthSessionRepository>) = CacheExternalAuthSessionUseCase_Factory(repository)
    }
}

/**
 * Builds the use case the interceptor reads before every request to add the session header.
 */
class LoadExternalAuthSessionUseCase_Factory(private val repository: Provider<out ExternalAuthSessionRepository>) :
    Factory<LoadExternalAuthSessionUseCase> {
    override fun get() = LoadExternalAuthSessionUseCase(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<out ExternalAuthSessionRepository>) = LoadExternalAuthSessionUseCase_Factory(repository)
    }
}

/**
 * Builds the use case the view model calls with the account id after the user comes back.
 */
class SaveExternalAuthAccountIdUseCase_Factory(private val repository: Provider<out ExternalAuthAccountIdRepository>) :
    Factory<SaveExternalAuthAccountIdUseCase> {
    override fun get() = SaveExternalAuthAccountIdUseCase(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<out ExternalAuthAccountIdRepository>) = SaveExternalAuthAccountIdUseCase_Factory(repository)
    }
}

/**
 * Builds the account query the view model runs when the user returns from the link page.
 */
class GetExternalAuthAccountUseCase_Factory(private val repository: Provider<out ExternalAuthAccountRepository>) :
    Factory<GetExternalAuthAccountUseCase> {
    override fun get() = GetExternalAuthAccountUseCase(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<out ExternalAuthAccountRepository>) = GetExternalAuthAccountUseCase_Factory(repository)
    }
}

/**
 * Builds the provider list query the view model runs when the fragment is created fresh.
 */
class GetExternalAuthProvidersUseCase_Factory(private val repository: Provider<out ExternalAuthProviderRepository>) :
    Factory<GetExternalAuthProvidersUseCase> {
    override fun get() = GetExternalAuthProvidersUseCase(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<out ExternalAuthProviderRepository>) = GetExternalAuthProvidersUseCase_Factory(repository)
    }
}

/**
 * Builds the use case that stores the chosen provider, with authUrl cleared, as the linked one.
 */
class SaveExternalAuthCurrentProviderUseCase_Factory(private val repository: Provider<out ExternalAuthProviderRepository>) :
    Factory<SaveExternalAuthCurrentProviderUseCase> {
    override fun get() = SaveExternalAuthCurrentProviderUseCase(repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<out ExternalAuthProviderRepository>) = SaveExternalAuthCurrentProviderUseCase_Factory(repository)
    }
}

/**
 * Takes Provider<RxBus> without out-variance, unlike the repository factories; the module returns
 * the one RxBus object, so every use case publishes on the same bus.
 */
class SetExternalAuthViewClosedUsecase_Factory(private val rxBus: Provider<RxBus>) :
    Factory<SetExternalAuthViewClosedUsecase> {
    override fun get() = SetExternalAuthViewClosedUsecase(rxBus.get())

    companion object {
        @JvmStatic
        fun create(rxBus: Provider<RxBus>) = SetExternalAuthViewClosedUsecase_Factory(rxBus)
    }
}
