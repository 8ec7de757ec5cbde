/*
 * Builds its own component from the given Context when constructed and has its use-case fields
 * filled, so every method can rely on them. Linked state is read from storage on each call: the
 * current provider and the account id. logout clears both along with the session.
 * launchExternalAuth shows the link fragment and can turn the first close event into a Single;
 * checkAuthorization asks the server and unlinks when access is gone.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.zenvitec.buzzad.benefit.extauth.di.DaggerExtauthComponent
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountAuthorizationStateUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthViewClosedObservableUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The host's handle on the external-auth link: whether an account is linked and at which provider,
 * the link screen, the check that the provider still grants access, and the unlink.
 */
class ExternalAuthViewManager(private val context: Context) {
    /**
     * Set by the injection in init; reading one of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase
    lateinit var getExternalAuthAccountAuthorizationStateUseCase: GetExternalAuthAccountAuthorizationStateUseCase
    lateinit var provideResetExternalAuthSessionUsecase: ResetExternalAuthSessionUseCase
    lateinit var resetExternalAuthAccountIdUseCase: ResetExternalAuthAccountIdUseCase
    lateinit var resetExternalAuthCurrentProviderUseCase: ResetExternalAuthCurrentProviderUseCase
    lateinit var getExternalAuthViewClosedObservableUseCase: GetExternalAuthViewClosedObservableUseCase

    /**
     * Holds the subscription made when a listener subscribes to the close Single; each new
     * subscription replaces the reference.
     */
    private var disposable: Disposable? = null

    init {
        // Runs before the constructor returns, so callers never see unset fields.
        DaggerExtauthComponent.factory().create(context).inject(this)
    }

    fun getCurrentProvider(): ExternalAuthProvider? = loadExternalAuthCurrentProviderUseCase.execute()

    /**
     * Both are required: a stored provider and a non-empty account id, so a provider kept with an
     * empty id gives false.
     */
    fun isLoggedIn(): Boolean =
        getCurrentProvider() != null && !loadExternalAuthAccountIdUseCase.execute().isNullOrEmpty()

    /**
     * Opens the link screen on the activity's fragment manager. The listener (if any) gets a
     * Single that emits, once the screen closes, whether an account is linked then.
     */
    @JvmOverloads
    fun launchExternalAuth(closeListener: ((Single<Boolean>) -> Unit)? = null) {
        // A plain application Context fails here with IllegalStateException before anything is
        // shown.
        val activity = context as? FragmentActivity
            ?: throw IllegalStateException("The link screen needs a FragmentActivity")
        // show commits a fragment transaction that runs later, so the fragment is not yet attached
        // when this returns.
        ExternalAuthFragment().show(activity.supportFragmentManager, ExternalAuthFragment.TAG)
        // Nothing waits for the close event until the listener subscribes. firstOrError then takes
        // the first event, and isLoggedIn is read on the main thread. After a successful link, the
        // view model saves both values before the dismiss that publishes the event, so isLoggedIn
        // reads them after they are stored.
        closeListener?.invoke(
            Single.create { emitter ->
                disposable = getExternalAuthViewClosedObservableUseCase()
                    .firstOrError()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ emitter.onSuccess(isLoggedIn()) }, { e -> BuzzLog.e(TAG, e) })
            }
        )
    }

    /**
     * Asks the auth server whether the linked provider still grants access; when it no longer
     * does, the link is dropped. Emits false when nothing is linked.
     */
    fun checkAuthorization(): Single<Boolean> {
        // With no stored provider there is no server call; Single.just(false) emits at once.
        val provider = getCurrentProvider() ?: return Single.just(false)
        // No scheduler is set, so the request runs on whatever the caller subscribes on.
        return getExternalAuthAccountAuthorizationStateUseCase.execute(provider.key)
            .map { state ->
                if (!state.granted) logout()
                // When access is refused, logout has already run here, before false reaches the
                // subscriber; a request error skips the map and keeps the link.
                state.granted
            }
    }

    /**
     * Clears the session, the account id and the linked provider, in that order, all locally with
     * no server call.
     */
    fun logout() {
        provideResetExternalAuthSessionUsecase.execute()
        resetExternalAuthAccountIdUseCase.execute()
        resetExternalAuthCurrentProviderUseCase.execute()
    }

    companion object {
        private const val TAG = "ExternalAuthViewManager"
    }
}

/**
 * Setters that fill each lateinit field of the view manager; each only assigns its argument.
 */
object ExternalAuthViewManager_MembersInjector {
    @JvmStatic
    fun injectLoadExternalAuthAccountIdUseCase(instance: ExternalAuthViewManager, useCase: LoadExternalAuthAccountIdUseCase) {
        instance.loadExternalAuthAccountIdUseCase = useCase
    }

    @JvmStatic
    fun injectLoadExternalAuthCurrentProviderUseCase(instance: ExternalAuthViewManager, useCase: LoadExternalAuthCurrentProviderUseCase) {
        instance.loadExternalAuthCurrentProviderUseCase = useCase
    }

    @JvmStatic
    fun injectGetExternalAuthAccountAuthorizationStateUseCase(
        instance: ExternalAuthViewManager,
        useCase: GetExternalAuthAccountAuthorizationStateUseCase,
    ) {
        instance.getExternalAuthAccountAuthorizationStateUseCase = useCase
    }

    @JvmStatic
    fun injectProvideResetExternalAuthSessionUsecase(instance: ExternalAuthViewManager, useCase: ResetExternalAuthSessionUseCase) {
        instance.provideResetExternalAuthSessionUsecase = useCase
    }

    @JvmStatic
    fun injectResetExternalAuthAccountIdUseCase(instance: ExternalAuthViewManager, useCase: ResetExternalAuthAccountIdUseCase) {
        instance.resetExternalAuthAccountIdUseCase = useCase
    }

    @JvmStatic
    fun injectResetExternalAuthCurrentProviderUseCase(instance: ExternalAuthViewManager, useCase: ResetExternalAuthCurrentProviderUseCase) {
        instance.resetExternalAuthCurrentProviderUseCase = useCase
    }

    @JvmStatic
    fun injectGetExternalAuthViewClosedObservableUseCase(
        instance: ExternalAuthViewManager,
        useCase: GetExternalAuthViewClosedObservableUseCase,
    ) {
        instance.getExternalAuthViewClosedObservableUseCase = useCase
    }
}
