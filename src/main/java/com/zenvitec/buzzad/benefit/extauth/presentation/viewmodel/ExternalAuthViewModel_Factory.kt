/*
 * Holds one javax.inject Provider per view model constructor argument and calls none of them until
 * get. Each get asks all eight again, so every view model receives whatever the providers give at
 * that moment. The static create mirrors the constructor for Java callers.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase
import dagger.internal.Factory
import javax.inject.Provider

/**
 * The Dagger factory of [ExternalAuthViewModel]: a new view model over what each provider gives.
 */
class ExternalAuthViewModel_Factory(
    private val resetExternalAuthSessionUseCase: Provider<ResetExternalAuthSessionUseCase>,
    private val saveExternalAuthAccountIdUseCase: Provider<SaveExternalAuthAccountIdUseCase>,
    private val getExternalAuthAccountUseCase: Provider<GetExternalAuthAccountUseCase>,
    private val getExternalAuthProvidersUseCase: Provider<GetExternalAuthProvidersUseCase>,
    private val saveExternalAuthCurrentProviderUseCase: Provider<SaveExternalAuthCurrentProviderUseCase>,
    private val setExternalAuthViewClosedUsecase: Provider<SetExternalAuthViewClosedUsecase>,
    private val extauthEventTracker: Provider<ExtauthEventTracker>,
    private val setPointInfoUsecase: Provider<SetPointInfoUsecase>,
) : Factory<ExternalAuthViewModel> {
    /**
     * Arguments are fetched in the view model's parameter order, and a new view model is made on
     * every call; reuse across recreation comes from ViewModelProvider's store, not from here.
     */
    override fun get() = ExternalAuthViewModel(
        resetExternalAuthSessionUseCase.get(),
        saveExternalAuthAccountIdUseCase.get(),
        getExternalAuthAccountUseCase.get(),
        getExternalAuthProvidersUseCase.get(),
        saveExternalAuthCurrentProviderUseCase.get(),
        setExternalAuthViewClosedUsecase.get(),
        extauthEventTracker.get(),
        setPointInfoUsecase.get(),
    )

    /**
     * create takes the same eight providers as the constructor, in the same order.
     */
    companion object {
        // JvmStatic puts create on the class itself, so Java calls
        // ExternalAuthViewModel_Factory.create without Companion; it only forwards its providers
        // to the constructor.
        @JvmStatic
        fun create(
            resetExternalAuthSessionUseCase: Provider<ResetExternalAuthSessionUseCase>,
            saveExternalAuthAccountIdUseCase: Provider<SaveExternalAuthAccountIdUseCase>,
            getExternalAuthAccountUseCase: Provider<GetExternalAuthAccountUseCase>,
            getExternalAuthProvidersUseCase: Provider<GetExternalAuthProvidersUseCase>,
            saveExternalAuthCurrentProviderUseCase: Provider<SaveExternalAuthCurrentProviderUseCase>,
            setExternalAuthViewClosedUsecase: Provider<SetExternalAuthViewClosedUsecase>,
            extauthEventTracker: Provider<ExtauthEventTracker>,
            setPointInfoUsecase: Provider<SetPointInfoUsecase>,
        ) = ExternalAuthViewModel_Factory(
            resetExternalAuthSessionUseCase, saveExternalAuthAccountIdUseCase, getExternalAuthAccountUseCase,
            getExternalAuthProvidersUseCase, saveExternalAuthCurrentProviderUseCase, setExternalAuthViewClosedUsecase,
            extauthEventTracker, setPointInfoUsecase,
        )
    }
}
