/*
 * A factory that returns a new ExternalAuthProviderManager on each call, passing the lifecycle
 * through so the manager observes it from construction.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManagerFactory

class ExternalAuthProviderManagerFactory: ExtauthProviderManagerFactory {

    override fun getProviderManager(context: Context, lifecycle: Lifecycle): ExtauthProviderManager {
        return ExternalAuthProviderManager(context, lifecycle)
    }
}
