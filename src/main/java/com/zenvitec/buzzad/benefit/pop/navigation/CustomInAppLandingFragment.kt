/*
 * Hosts a caller-supplied content fragment under an optional toolbar that has a title and a back
 * button. newInstance puts the title resource and the toolbar flag in the arguments bundle, and
 * onCreate reads them back. The content fragment itself is held only in a field and is added as a
 * child in onAttach. The view binding exists only between onCreateView and onDestroyView.
 */
package com.zenvitec.buzzad.benefit.pop.navigation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.databinding.BzFragmentCustomInappLandingBinding

/**
 * Developer can launch custom landing page with [PopNavigator.launchCustomFragment]
 *
 */
internal class CustomInAppLandingFragment : Fragment() {
    /**
     * A value of 0 means no title; onViewCreated then leaves the title text as the layout defines
     * it.
     */
    private var titleResId: Int = 0
    private var contentFragment: Fragment? = null

    private var showToolbar = true

    private var binding: BzFragmentCustomInappLandingBinding? = null

    companion object {
        @JvmStatic
        fun newInstance(customInAppLandingInfo: CustomInAppLandingInfo): CustomInAppLandingFragment {
            val fragment = CustomInAppLandingFragment()

            val arguments = Bundle()
            arguments.putInt("TITLE_RES_ID", customInAppLandingInfo.titleResId)
            arguments.putBoolean("SHOW_TOOLBAR", customInAppLandingInfo.showToolbar)
            fragment.arguments = arguments

            fragment.setContentFragment(customInAppLandingInfo.fragment)

            return fragment
        }

        val TAG = "CustomInAppLandingFragment"
    }

    fun setContentFragment(fragment: Fragment) {
        contentFragment = fragment
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs on every attach while a content fragment is set, adding it to the child container
        // with its own back stack entry.
        contentFragment?.let {
            childFragmentManager.commit {
                add(R.id.customContentContainer, it)
                addToBackStack(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            this.titleResId = bundle.getInt("TITLE_RES_ID")
            this.showToolbar = bundle.getBoolean("SHOW_TOOLBAR")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BzFragmentCustomInappLandingBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the binding does not keep the destroyed view; the binding!! in onViewCreated
        // relies on onCreateView having run first.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.apply {
            backButton.setOnClickListener {
                // Back finishes the whole host activity rather than popping this fragment.
                requireActivity().finish()
            }
            if (titleResId != 0) {
                title.text = context?.getString(titleResId)
            }
            layoutToolbar.isVisible = showToolbar
        }
    }
}
