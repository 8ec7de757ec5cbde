/*
 * Declares the two injection entry points of the link graph and a factory that builds a fresh
 * graph from a Context on every create call.
 */
package com.zenvitec.buzzad.benefit.extauth.di

import android.content.Context
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment

/**
 * The link screen's graph (DaggerExtauthComponent): the view manager's use cases and the
 * fragment's view model factory, over one Context.
 */
interface ExtauthComponent {
    fun inject(externalAuthViewManager: ExternalAuthViewManager)

    fun inject(fragment: ExternalAuthFragment)

    interface Factory {
        fun create(context: Context): ExtauthComponent
    }
}

internal class ExtauthComponentFactory : ExtauthComponent.Factory {
    /**
     * Makes a new component on each call, so the view manager and every fragment attach each build
     * their own.
     */
    override fun create(context: Context): ExtauthComponent = DaggerExtauthComponent(context)
}
