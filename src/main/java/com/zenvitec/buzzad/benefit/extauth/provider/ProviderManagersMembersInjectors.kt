/*
 * Assigns use cases to the @Inject fields of the two provider managers, one static setter per
 * field, so a component can fill a manager that is already built. Each setter only writes its
 * field, so the fields are filled in whatever order the caller invokes them. The plain manager
 * gets two use cases and the ticker manager three.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import com.zenvitec.buzzad.benefit.extauth.domain.usecase.IncrementExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAdClickCountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase

/**
 * The Dagger members injectors of the two provider managers' @Inject fields.
 */
object ExternalAuthProviderManager_MembersInjector {
    @JvmStatic
    fun injectLoadExternalAuthCurrentProviderUseCase(instance: ExternalAuthProviderManager, useCase: LoadExternalAuthCurrentProviderUseCase) {
        instance.loadExternalAuthCurrentProviderUseCase = useCase
    }

    @JvmStatic
    fun injectLoadExternalAuthAccountIdUseCase(instance: ExternalAuthProviderManager, useCase: LoadExternalAuthAccountIdUseCase) {
        instance.loadExternalAuthAccountIdUseCase = useCase
    }
}

/**
 * The ticker manager follows the same pattern: the current-provider use case plus two
 * ad-click-count use cases, one to increment the count and one to load it.
 */
object ExternalAuthProviderTickerManager_MembersInjector {
    @JvmStatic
    fun injectLoadExternalAuthCurrentProviderUseCase(instance: ExternalAuthProviderTickerManager, useCase: LoadExternalAuthCurrentProviderUseCase) {
        instance.loadExternalAuthCurrentProviderUseCase = useCase
    }

    @JvmStatic
    fun injectIncrementExternalAuthAdClickCountUseCase(instance: ExternalAuthProviderTickerManager, useCase: IncrementExternalAuthAdClickCountUseCase) {
        instance.incrementExternalAuthAdClickCountUseCase = useCase
    }

    @JvmStatic
    fun injectLoadExternalAuthAdClickCountUseCase(instance: ExternalAuthProviderTickerManager, useCase: LoadExternalAuthAdClickCountUseCase) {
        instance.loadExternalAuthAdClickCountUseCase = useCase
    }
}
