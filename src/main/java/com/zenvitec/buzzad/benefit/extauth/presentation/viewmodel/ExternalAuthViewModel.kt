/*
 * Carries the link flow through calls from the fragment: loadProviders on a fresh screen,
 * selectProvider on a tap, onComeback on return and onClosed on dismissal. Results reach the
 * fragment through three LiveData fields set on the main thread, and each step is also sent to the
 * event tracker. pendingProvider is the only state carried from selection to comeback.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The link screen's state: the providers offered, the one the user went to link at, and the
 * linked provider once the user came back and the auth server knows the account.
 */
class ExternalAuthViewModel(
    private val resetExternalAuthSessionUseCase: ResetExternalAuthSessionUseCase,
    private val saveExternalAuthAccountIdUseCase: SaveExternalAuthAccountIdUseCase,
    private val getExternalAuthAccountUseCase: GetExternalAuthAccountUseCase,
    private val getExternalAuthProvidersUseCase: GetExternalAuthProvidersUseCase,
    private val saveExternalAuthCurrentProviderUseCase: SaveExternalAuthCurrentProviderUseCase,
    private val setExternalAuthViewClosedUsecase: SetExternalAuthViewClosedUsecase,
    private val extauthEventTracker: ExtauthEventTracker,
    private val setPointInfoUsecase: SetPointInfoUsecase,
) : ViewModel() {
    /**
     * Holds the list and account requests; onCleared disposes them so no callback sets LiveData
     * after the view model is gone.
     */
    private val disposables = CompositeDisposable()

    private val _providers = MutableLiveData<List<ExternalAuthProvider>>()
    val providers: LiveData<List<ExternalAuthProvider>> = _providers

    private val _linkedProvider = MutableLiveData<ExternalAuthProvider>()
    val linkedProvider: LiveData<ExternalAuthProvider> = _linkedProvider

    /**
     * Each error replaces the last one; an observer attaching later gets only the latest.
     */
    private val _error = MutableLiveData<Throwable>()
    val error: LiveData<Throwable> = _error

    /**
     * The provider whose link page was opened; null until one is chosen.
     */
    var pendingProvider: ExternalAuthProvider? = null
        private set

    /**
     * A new link starts with a new auth server session.
     */
    fun loadProviders(returnUrl: String) {
        extauthEventTracker.trackEvent(ExtauthEventTracker.EventName.SHOW)
        // Runs synchronously before the request is subscribed, so the provider request goes out
        // after the reset.
        resetExternalAuthSessionUseCase.execute()
        // The request runs on the IO scheduler and the result arrives on the main thread, because
        // LiveData.value may only be set there.
        disposables.add(
            getExternalAuthProvidersUseCase.execute(returnUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _providers.value = it }, { onError(it) })
        )
    }

    /**
     * Returns the page that links the provider, or null when it has none.
     */
    fun selectProvider(provider: ExternalAuthProvider): String? {
        extauthEventTracker.trackEvent(ExtauthEventTracker.EventName.TRY_LINK, provider.key)
        // Overwrites any earlier choice, so only the last provider tapped is linked on comeback.
        pendingProvider = provider
        return provider.authUrl
    }

    /**
     * Back from the link page: the account the auth server now knows is kept with its provider,
     * and the point balance shown so far (the SDK's own) no longer applies.
     */
    fun onComeback() {
        // With no chosen provider, no request is made.
        val provider = pendingProvider ?: return
        disposables.add(
            getExternalAuthAccountUseCase.execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ account ->
                    saveExternalAuthAccountIdUseCase.execute(account.accountId)
                    // Saved after the account id; the view manager's isLoggedIn needs both.
                    saveExternalAuthCurrentProviderUseCase.execute(provider.copy(authUrl = null))
                    setPointInfoUsecase.execute(null, false)
                    // Cleared only on success; on failure the pending provider stays set.
                    pendingProvider = null
                    extauthEventTracker.trackEvent(ExtauthEventTracker.EventName.LINK_SUCCESS, provider.key)
                    // Set last, so the fragment dismisses only after both saves.
                    _linkedProvider.value = provider
                }, {
                    // Reported through error, so the screen stays open.
                    extauthEventTracker.trackEvent(ExtauthEventTracker.EventName.LINK_FAILED, provider.key)
                    onError(it)
                })
        )
    }

    fun onClosed() {
        extauthEventTracker.trackEvent(ExtauthEventTracker.EventName.CLOSE)
        // Runs on every dismissal, whether or not a link was made.
        setExternalAuthViewClosedUsecase.execute()
    }

    private fun onError(throwable: Throwable) {
        BuzzLog.e(TAG, throwable)
        // Both callers observe on the main thread, so setting value directly is allowed here.
        _error.value = throwable
    }

    override fun onCleared() {
        // clear disposes the running requests but leaves the container usable.
        disposables.clear()
    }

    companion object {
        private const val TAG = "ExternalAuthViewModel"
    }
}
