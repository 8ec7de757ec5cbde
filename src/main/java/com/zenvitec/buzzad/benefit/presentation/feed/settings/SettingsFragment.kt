/*
 * Shows the feed settings screen. onCreateView reads the unit id and feed config from the
 * arguments, injects a FeedNavigator from the matching feed component, and inflates the view
 * binding. onViewCreated shows the external-auth and point-history rows only to a logged-in
 * external-auth user, wires the back, inquiry and point-history rows, and tints the chevrons with
 * the unit's theme color. The click listeners depend on the injection done earlier in
 * onCreateView, and the binding is valid only until onDestroyView clears it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.settings

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentSettingsBinding
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator
import com.zenvitec.dagger.base.Injection

import javax.inject.Inject

class SettingsFragment : Fragment() {

    companion object {
        const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_UNIT_ID"
        const val EXTRA_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG"

        @JvmStatic
        fun newInstance(): SettingsFragment {
            return SettingsFragment()
        }
    }

    @Inject
    lateinit var feedNavigator: FeedNavigator

    private var feedConfig: FeedConfig? = null
    private var extauthProviderConfig: ExtauthProviderConfig? = null
    private var binding: BzFragmentSettingsBinding? = null
    private var unitId: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A missing argument leaves unitId empty. Wherever it is used below, the config's unitId
        // wins when a config was passed.
        unitId = arguments?.getString(EXTRA_UNIT_ID) ?: ""
        feedConfig = arguments?.getSerializable(EXTRA_FEED_CONFIG) as FeedConfig?

        extauthProviderConfig = BuzzAdBenefitBase.getInstance().config
            .getFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig::class.java)

        // Throws when the provider map has no BuzzAdBenefit entry; the cast assumes that entry is
        // a FeedComponentProvider.
        val feedComponentProvider = (Injection.providerMap["BuzzAdBenefit"]
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")) as FeedComponentProvider
        // The component is looked up by the whole config when one exists, otherwise by unit id
        // alone.
        val feedComponent = feedConfig?.let { feedComponentProvider.getFeedComponent(it) }
            ?: feedComponentProvider.getFeedComponent(feedConfig?.unitId ?: unitId)
        feedComponent.inject(this)

        return BzFragmentSettingsBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the fragment keeps no view references after its view is
        // destroyed; the binding!! uses are valid only while a view exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show ExtAuth setting if the user has logged in via ExtAuth
        val isExtauthLoggedIn = extauthProviderConfig?.extauthProviderManagerFactory?.getProviderManager(requireContext(), lifecycle)?.isLoggedIn() ?: false
        // A null anywhere in the chain (no feature config, factory or manager) counts as logged
        // out, which hides both rows.
        if (isExtauthLoggedIn) {
            binding!!.layoutExtAuth.visibility = View.VISIBLE
            binding!!.layoutPointHistory.visibility = View.VISIBLE
        } else {
            binding!!.layoutExtAuth.visibility = View.GONE
            binding!!.layoutPointHistory.visibility = View.GONE
        }

        binding!!.backButton.setOnClickListener {
            requireActivity().finish()
        }

        binding!!.layoutInquiry.setOnClickListener {
            feedNavigator.showInquiryPage(requireContext(), feedConfig?.unitId ?: unitId)
        }

        binding!!.layoutPointHistory.setOnClickListener {
            feedNavigator.openNaverpayPointHistoryPage(requireContext())
        }

        // The theme is keyed by the same unit id rule as the inquiry page, preferring the config's
        // unitId.
        val theme = FeedThemeManager.get(feedConfig?.unitId ?: unitId)
        ImageViewCompat.setImageTintList(binding!!.iconChevronInquiry, ColorStateList.valueOf(theme.colorPrimary(requireContext())))
        ImageViewCompat.setImageTintList(binding!!.iconChevronPointHistory, ColorStateList.valueOf(theme.colorPrimary(requireContext())))
    }
}
