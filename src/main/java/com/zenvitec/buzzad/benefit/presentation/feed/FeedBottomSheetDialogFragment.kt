/*
 * Shows the feed in a bottom-sheet dialog. onAttach reads a FeedConfig from the arguments and
 * injects dependencies, onCreateDialog wires sheet hiding and the back key, and onViewCreated adds
 * a single FeedBottomSheetFeedFragment that holds the feed. The FeedViewModel comes from the
 * activity's store, so this fragment and that child share it. This fragment observes clickedMenu
 * on it to start the roulette game, and calls onFeedFragmentDestroyed on dismiss or cancel.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import javax.inject.Inject

class FeedBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Activity-scoped, so FeedBottomSheetFeedFragment gets this same instance; first access needs
     * feedViewModelFactory, which onAttach injects.
     */
    private val viewModel: FeedViewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory).get(FeedViewModel::class.java)
    }
    private lateinit var container: ViewGroup

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    @Inject
    lateinit var feedEventTracker: FeedEventTracker

    @Inject
    lateinit var buzzRoulette: SdkFeedGame

    /**
     * Stays uninitialized when the arguments carry no FeedConfig, which onViewCreated checks.
     */
    private lateinit var feedConfig: FeedConfig

    /**
     * BottomSheetStateCallback and the back key both close through here, so the view model is told
     * each time.
     */
    override fun dismiss() {
        super.dismiss()
        viewModel.onFeedFragmentDestroyed()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // True for null arguments as well as for arguments without the key. super.dismiss() skips
        // the override, which would read the lazy view model before its factory is injected and
        // fail on the lateinit.
        if (arguments?.containsKey(FEED_CONFIG) != true) {
            BuzzLog.e(TAG, "FeedConfig should be set for FeedBottomSheetDialogFragment.")
            super.dismiss()
            return
        }
        feedConfig = arguments?.getSerializable(FEED_CONFIG) as FeedConfig

        (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?)?.let {
            // Without a provider registered under "BuzzAdBenefit", the elvis branch throws.
            it.getFeedComponent(feedConfig).inject(this)
        } ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
    }

    /**
     * A cancel goes through here rather than through dismiss(), so the view model is notified here
     * too.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        viewModel.onFeedFragmentDestroyed()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            (dialog as? BottomSheetDialog)?.apply {
                // Once this is attached, hiding the sheet ends in this fragment's dismiss().
                this.behavior.addBottomSheetCallback(BottomSheetStateCallback(this@FeedBottomSheetDialogFragment))
            }
        }
        // Back is consumed on both key-down and key-up, so the dialog never cancels on it; work
        // happens only on ACTION_UP.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.action == KeyEvent.ACTION_UP) {
                    val childFragment = childFragmentManager.findFragmentByTag(FeedBottomSheetFeedFragment.TAG)
                    val feedFragment = childFragment?.childFragmentManager?.findFragmentByTag("FeedFragment")?.let {
                        it as FeedFragment
                    }
                    feedFragment?.let {
                        // The nested FeedFragment gets the first chance at the back press, and
                        // only a false result closes the dialog. If either fragment is missing,
                        // the dialog stays open.
                        if (!it.handleBackPressed()) {
                            dismiss()
                        }
                    }
                }
                return@setOnKeyListener true
            }
            false
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.bz_fragment_feed_bottom_sheet_dialog, container, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Dismissed in onAttach for want of a FeedConfig: nothing to show.
        if (!::feedConfig.isInitialized) return

        container = view.findViewById(R.id.container)

        // After recreation the fragment manager has already restored the child, so no second copy
        // is added.
        if (childFragmentManager.findFragmentByTag(FeedBottomSheetFeedFragment.TAG) == null) {
            val fragment = FeedBottomSheetFeedFragment()
            val bundle = Bundle()
            bundle.putSerializable(
                FeedBottomSheetFeedFragment.FEED_CONFIG,
                feedConfig,
            )
            bundle.putParcelable(
                FeedBottomSheetFeedFragment.ENTRY_POINT,
                arguments?.getParcelable(ENTRY_POINT),
            )
            fragment.arguments = bundle

            childFragmentManager.commit {
                add(container.id, fragment, FeedBottomSheetFeedFragment.TAG)
            }
        }

        // Tied to the view's lifecycle; only ROULETTE clicks start the game.
        viewModel.clickedMenu.observe(viewLifecycleOwner, Observer { menuType ->
            if (menuType == MenuType.ROULETTE) {
                navigateToRoulette()
            }
        })
    }

    private fun navigateToRoulette() {
        // The listener records a roulette event once the game reports a successful start.
        buzzRoulette.start(requireActivity(), NavigateToRouletteListener(this))
    }

    override fun getTheme(): Int {
        return R.style.Theme_Zenvitec_BottomSheetDialog
    }

    companion object {
        /**
         * FEED_CONFIG is required by onAttach; ENTRY_POINT is optional and forwarded to the child.
         */
        internal const val ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.ENTRY_POINT"
        internal const val FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment.FEED_CONFIG"
        internal const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.BottomSheetFeedFragment"
    }
}
