/*
 * Implements the provider manager by passing each call to a single NaverpaySnackBarManager. The
 * constructor works in a fixed order. It first injects the two use cases through the Dagger
 * component, then builds the snackbar manager from them, then registers it on the lifecycle if one
 * was given. The order matters because the use cases are lateinit, and reading them before
 * injection throws.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context
import android.view.View

import androidx.lifecycle.Lifecycle

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.di.DaggerExtauthProviderComponent
import com.zenvitec.buzzad.benefit.extauth.provider.naverpay.NaverpaySnackBarManager
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager

import javax.inject.Inject

class ExternalAuthProviderManager(private val context: Context, lifecycle: Lifecycle?) :
    ExtauthProviderManager {

    @Inject
    lateinit var loadExternalAuthCurrentProviderUseCase: LoadExternalAuthCurrentProviderUseCase

    @Inject
    lateinit var loadExternalAuthAccountIdUseCase: LoadExternalAuthAccountIdUseCase

    private val naverpaySnackBarManager: NaverpaySnackBarManager

    init {
        DaggerExtauthProviderComponent.factory()
            .create(context)
            .inject(this)

        // Must follow inject, because reading the lateinit use cases before then throws
        // UninitializedPropertyAccessException.
        naverpaySnackBarManager = NaverpaySnackBarManager(
            context,
            loadExternalAuthCurrentProviderUseCase,
            loadExternalAuthAccountIdUseCase
        )
        setLifecycle(lifecycle)
    }

    override fun requestPointHistoryMessage(view: View, ad: Ad) {
        naverpaySnackBarManager.requestPointHistoryMessage(view, ad)
    }

    override fun isLoggedIn(): Boolean {
        return naverpaySnackBarManager.isLoggedIn()
    }

    override fun setLifecycle(lifecycle: Lifecycle?) {
        // A null lifecycle is ignored, so no observer is added and a pending message is never
        // shown on resume.
        lifecycle?.let { naverpaySnackBarManager.setLifecycleObserver(it) }
    }
}
