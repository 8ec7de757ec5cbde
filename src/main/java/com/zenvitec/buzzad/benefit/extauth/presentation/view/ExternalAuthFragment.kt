/*
 * Injects its view model factory in onAttach, creates the view model in onCreate and wires
 * LiveData observers in onViewCreated, so each step needs the one before it. The view model
 * survives recreation, so providers load only on a fresh start while observers receive the last
 * value again. The linkPageOpened flag ties leaving for the link page to the next onResume.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.view

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.extauth.R
import com.zenvitec.buzzad.benefit.extauth.di.DaggerExtauthComponent
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.ExternalAuthViewModel
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.lib.BuzzLog

/**
 * The link screen: one button per auth provider; a tap opens the provider's link page, which comes
 * back through ExternalAuthComebackDummyActivity. Back here, the linked account is fetched and
 * kept, and the screen closes.
 */
class ExternalAuthFragment : DialogFragment() {
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var viewModel: ExternalAuthViewModel

    /**
     * Set only once startActivity succeeds and cleared on the next resume, so onComeback runs at
     * most once per page opened.
     */
    private var linkPageOpened = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must come before onCreate reads viewModelFactory.
        DaggerExtauthComponent.factory().create(context).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so recreation returns the same view model with its pending
        // provider.
        viewModel = ViewModelProvider(this, viewModelFactory)[ExternalAuthViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bz_external_auth_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val providerList = view.findViewById<LinearLayout>(R.id.externalAuthProviderList)
        view.findViewById<View>(R.id.externalAuthCloseButton).setOnClickListener { dismiss() }
        // Clears the list on every emission, so a list delivered again after recreation does not
        // double the buttons.
        viewModel.providers.observe(viewLifecycleOwner) { providers ->
            providerList.removeAllViews()
            providers.forEach { provider ->
                val button = layoutInflater.inflate(R.layout.bz_external_auth_provider_button, providerList, false) as TextView
                button.text = getString(R.string.bz_extauth_link_provider, provider.rewardAppName)
                // selectProvider records the provider even when its URL is null or empty;
                // openLinkPage then opens nothing.
                button.setOnClickListener { openLinkPage(viewModel.selectProvider(provider)) }
                providerList.addView(button)
            }
        }
        // Fires only after the account and provider are saved; the dismiss then triggers
        // onDismiss, which publishes the close event.
        viewModel.linkedProvider.observe(viewLifecycleOwner) { provider ->
            Toast.makeText(requireContext(), getString(R.string.bz_extauth_link_success, provider.rewardAppName), Toast.LENGTH_SHORT).show()
            dismiss()
        }
        // Errors only show a toast; the dialog stays open with its buttons.
        viewModel.error.observe(viewLifecycleOwner) {
            Toast.makeText(requireContext(), R.string.bz_extauth_link_failed, Toast.LENGTH_SHORT).show()
        }
        if (savedInstanceState == null) viewModel.loadProviders(returnUrl(requireContext()))
    }

    private fun openLinkPage(url: String?) {
        if (url.isNullOrEmpty()) return
        try {
            // When no app handles the ACTION_VIEW intent, the error is logged and the flag stays
            // false.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            linkPageOpened = true
        } catch (e: ActivityNotFoundException) {
            BuzzLog.e(TAG, e)
        }
    }

    /**
     * Back from the link page (through the comeback activity or by the back key).
     */
    override fun onResume() {
        super.onResume()
        // onResume also runs on first show, when the flag is still false.
        if (linkPageOpened) {
            linkPageOpened = false
            viewModel.onComeback()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal: by the close button, after a link, or otherwise.
        viewModel.onClosed()
    }

    companion object {
        const val TAG = "external_auth_fragment"

        /**
         * The address the link page sends the user back to; ExternalAuthComebackDummyActivity
         * answers it (the app's package name + ".extauth" scheme, host "comeback").
         */
        @JvmStatic
        fun returnUrl(context: Context): String = "${context.packageName}.extauth://comeback"
    }
}

object ExternalAuthFragment_MembersInjector {
    @JvmStatic
    fun injectViewModelFactory(instance: ExternalAuthFragment, viewModelFactory: ViewModelFactory) {
        instance.viewModelFactory = viewModelFactory
    }
}
