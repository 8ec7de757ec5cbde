/*
 * Shows the Potto lottery screen: daily status items, a swappable placeholder view, a native ad,
 * and buttons to fetch the ticket or load an ad. onAttach injects dependencies and registers
 * observers on an activity-scoped view model; onCreateView inflates the binding and adds the ad
 * view; onViewCreated wires the buttons and starts the first fetch. Each potto value redraws the
 * day items and picks the placeholder state and button visibility, while the ad and error
 * observers toggle containers and progress. Clicking the ad starts a draw, and a drawn number
 * opens a dialog whose dismiss listener may reload.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.databinding.BzPottoFragmentBinding
import com.zenvitec.buzzad.benefit.pop.potto.customization.PottoPlaceHolder
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoDrawnNumberDialogFragment
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzresource.materialStyle
import com.zenvitec.buzzresource.setImageViewSaturation

import javax.inject.Inject

import com.google.android.material.snackbar.Snackbar

class PottoFragment : Fragment(), NativeAdEventListener {
    /**
     * Injected in onAttach from the potto component; the isInitialized check there skips injection
     * when the fragment is attached again.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onAttach and read in onViewCreated, so onAttach must run before the view is built.
     */
    private lateinit var pottoViewModel: PottoViewModel
    /**
     * Created in onViewCreated only when a context is available; updatePlaceholder needs it to be
     * set first.
     */
    private lateinit var placeHolder: PottoPlaceHolder
    private lateinit var pottoAdViewHolder: PottoAdViewHolder
    /**
     * Keeps renderPotto from showing the drawable notice more than once per fragment instance.
     */
    private var drawOneMoreNoticeShown = false
    private var _binding: BzPottoFragmentBinding? = null
    /**
     * Throws while _binding is null, so it is only usable after onCreateView has run; it is
     * internal so the dismiss listener can reach snackbarLocation.
     */
    internal val binding get() = _binding!!
    /**
     * Read from the arguments in onCreateView; it is null when the argument is absent or not a
     * PopEventSession, and is passed unchanged to every tracker call.
     */
    private var popEventSession: PopEventSession? = null

    @Inject
    internal lateinit var popEventTracker: PopEventTracker

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root itself.
        _binding = BzPottoFragmentBinding.inflate(inflater, container, false)

        val view = binding.root
        // The ad holder is built only with a non-null context; the nativeAd observer and onClicked
        // rely on it being set.
        context?.let {
            pottoAdViewHolder = PottoAdViewHolder(it).apply {
                setOnNativeAdListener(this@PottoFragment)
            }
            val frameLayout = view.findViewById<ViewGroup>(R.id.nativeAdContainer)
            frameLayout.addView(pottoAdViewHolder.getView())
        }

        val args = arguments
        if(args != null) {
            // The safe cast leaves popEventSession null if the stored Parcelable is some other
            // type.
            val popEventSessionData = args.getParcelable<Parcelable>(EXTRA_POP_EVENT_SESSION)
            popEventSession = popEventSessionData as? PopEventSession
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            binding.title.text = it.getString(pottoViewModel.titleResId)

            // Instantiates the view model's placeholder class reflectively, which requires an
            // accessible no-argument constructor.
            placeHolder = pottoViewModel.placeHolderClass.newInstance()
            binding.placeholderCustomContainer.addView(placeHolder.getView(it))
        }

        binding.backButton.setOnClickListener {
            activity?.finish()
        }
        binding.tutorialButton.setOnClickListener {
            val dialog = PottoTutorialDialogFragment()

            activity?.let { activity ->
                val fragmentManager = activity.supportFragmentManager

                val fragmentTransaction =
                    fragmentManager.beginTransaction()
                val prev = fragmentManager.findFragmentByTag("dialog")
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                fragmentTransaction.addToBackStack(null)
                dialog.show(fragmentManager, "dialog")
            }
        }

        TooltipCompat.setTooltipText(binding.tutorialButton, getString(R.string.pop_potto_tooltip_tutorial))

        // From here on, a null context returns early, leaving both placeholder buttons unwired and
        // skipping the initial fetch and the open save.
        val context = context ?: return

        // The fetch button uses the ball icon for both images; the draw button below uses
        // bz_ic_checked_circle as its second image.
        binding.placeholderButton.setRewardImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball),
            ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball)
        )
        binding.placeholderButton.showRewardImage(DefaultCtaView.ImageType.Default)
        // Hides the placeholder and shows progress until the potto observer or the pottoError
        // observer hides it again.
        binding.placeholderButton.setOnClickListener {
            binding.placeholderButton.showButtonProgress()
            binding.placeholderLayout.visibility = View.GONE
            popEventTracker.trackClickClaimAll(activity, popEventSession)
            pottoViewModel.fetchLotteryTicket()
        }

        binding.placeholderDrawButton.setRewardImageDrawable(
            ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball),
            ContextCompat.getDrawable(context, R.drawable.bz_ic_checked_circle)
        )
        binding.placeholderDrawButton.showRewardImage(DefaultCtaView.ImageType.Default)
        // Tracks the ad click only when an ad is already loaded, then calls load; progress is
        // cleared by the nativeAd, nativeAdError, pottoError or drawPottoError observer.
        binding.placeholderDrawButton.setOnClickListener {
            pottoViewModel.nativeAd.value?.let {
                popEventTracker.trackClickPottoAd(activity, popEventSession, it)
            }
            binding.placeholderDrawButton.showButtonProgress()
            binding.placeholderLayout.visibility = View.GONE
            pottoViewModel.load()
        }

        // Starts greyscale; renderPotto restores full colour only for a potto that has not failed.
        binding.pottoBackground.setImageViewSaturation(0f)

        // Everything starts hidden, and the observers decide what to reveal once data arrives.
        binding.nativeAdContainer.visibility = View.GONE
        binding.placeholderLayout.visibility = View.GONE
        binding.placeholderDrawButton.visibility = View.GONE
        binding.placeholderButton.visibility = View.GONE
        pottoViewModel.fetchLotteryTicket()
        pottoViewModel.savePottoOpen()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection and observer setup run only once per instance, even if onAttach is called
        // again after a detach.
        if(!::viewModelFactory.isInitialized) {
            BuzzAdPopInternal.getPottoComponent().inject(this)
        }
        if (!::pottoViewModel.isInitialized) {
            // The cast requires an attached activity that is a ViewModelStoreOwner; the model then
            // lives in the activity's store, not this fragment's.
            pottoViewModel =
                ViewModelProvider(activity as ViewModelStoreOwner, viewModelFactory)[PottoViewModel::class.java]

            // These lambdas use binding and pottoAdViewHolder, which onCreateView sets, so they
            // rely on running only after the view exists.
            pottoViewModel.potto.observe(this) {
                binding.placeholderButton.hideButtonProgress()
                renderPotto(it)
                updatePlaceholder(it)
            }

            // Each ad reveals both the ad and the placeholder, ends the draw button's progress and
            // records another impression.
            pottoViewModel.nativeAd.observe(this) { nativeAd ->
                pottoAdViewHolder.bind(nativeAd)
                binding.nativeAdContainer.visibility = View.VISIBLE
                binding.placeholderLayout.visibility = View.VISIBLE
                binding.placeholderDrawButton.hideButtonProgress()
                popEventTracker.trackImpressionPottoAd(activity, popEventSession)
            }

            // When drawnNumber is null, no dialog observer is registered; each drawn number shows
            // the dialog with a new dismiss listener tied to this fragment and its activity.
            pottoViewModel.drawnNumber?.observe(this) { drawnNumber ->
                activity?.let {
                    PottoDrawnNumberDialogFragment.show(
                        it,
                        drawnNumber,
                        PottoDrawnNumberDismissListener(
                            pottoViewModel,
                            this,
                            it
                        )
                    )
                }
            }

            // On an ad error, the ad container is hidden but the placeholder layout is shown
            // again, so the user can try the draw button once more.
            pottoViewModel.nativeAdError.observe(this) {
                Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                binding.placeholderDrawButton.hideButtonProgress()
                binding.nativeAdContainer.visibility = View.GONE
                binding.placeholderLayout.visibility = View.VISIBLE
            }

            pottoViewModel.pottoError.observe(this) { error ->
                // null is the view model clearing the last error as it fetches again: no error to show
                if (error == null) return@observe
                Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
                binding.placeholderButton.hideButtonProgress()
                binding.placeholderDrawButton.hideButtonProgress()
                binding.nativeAdContainer.visibility = View.GONE
                binding.placeholderLayout.visibility = View.VISIBLE
            }

            pottoViewModel.drawPottoError.observe(this) { error ->
                // null is the view model clearing the last error as it draws again: no error to show
                if (error == null) return@observe
                Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
                binding.placeholderDrawButton.hideButtonProgress()
                binding.nativeAdContainer.visibility = View.GONE
                binding.placeholderLayout.visibility = View.VISIBLE
            }
        }
    }

    @VisibleForTesting
    internal fun renderPotto(potto: Potto) {
        // Returns without changes when the fragment has no context.
        val context = context ?: return
        // Old views are removed first, so repeated potto values replace the items instead of
        // appending to them.
        binding.dailyStatusItemsContainer.removeAllViews()
        potto.items.forEachIndexed { _, item ->
            val dailyStatusItemView = PottoDailyStatusItemView(context).apply {
                setDate(item.date)
                setEnabled(!potto.failed)
                // For example: a null number on a drawable item gives Drawable; a null number on a
                // non-drawable item gives Disabled("?"); number 7 on a failed potto gives
                // Disabled("7"); number 7 otherwise gives Drawn("7").
                if (item.number == null) {
                    if (item.drawable) {
                        setDailyStatus(PottoDailyStatusItemView.PottoDailyStatus.Drawable)
                    } else {
                        setDailyStatus(PottoDailyStatusItemView.PottoDailyStatus.Disabled("?"))
                    }
                } else {
                    if (potto.failed) {
                        setDailyStatus(PottoDailyStatusItemView.PottoDailyStatus.Disabled(item.number.toString()))
                    } else {
                        setDailyStatus(PottoDailyStatusItemView.PottoDailyStatus.Drawn(item.number.toString()))
                    }
                }
            }
            binding.dailyStatusItemsContainer.addView(dailyStatusItemView)
        }

        if (potto.failed) {
            binding.pottoBackground.setImageViewSaturation(0f)
        } else {
            binding.pottoBackground.setImageViewSaturation(1f)
        }

        // Shown once per fragment instance, on the first drawable potto: a snackbar while the
        // fragment is added, and a long toast otherwise.
        if (potto.drawable && !drawOneMoreNoticeShown) {
            val noticeDescription = context.resources.getString(pottoViewModel.noticeDescriptionResId)
            if (isAdded) {
                showSnackbar(context, binding.snackbarLocation, noticeDescription)
            } else {
                Toast.makeText(context, noticeDescription, Toast.LENGTH_LONG).show()
            }
            drawOneMoreNoticeShown = true
        }
    }

    /**
     * Internal so PottoDrawnNumberDismissListener can reuse it; the OK action has an empty
     * handler, so tapping it only dismisses the snackbar.
     */
    internal fun showSnackbar(context: Context, view: View, message: String) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).apply {
            materialStyle(context)
            setAction(android.R.string.ok) { }
            show()
        }
    }

    @VisibleForTesting
    internal fun updatePlaceholder(potto: Potto) {

        // Not failed and not the last day gives DRAWABLE with the draw button, or ALREADY_DRAWN
        // with no buttons; not failed on the last day gives LAST_DAY with placeholderButton
        // showing the result text.
        if (!potto.failed) {
            when {
                !potto.lastDay -> {
                    if (potto.drawable) {
                        placeHolder.updateView(PottoPlaceHolder.State.DRAWABLE)
                        binding.placeholderDrawButton.visibility = View.VISIBLE
                        binding.placeholderButton.visibility = View.GONE
                        binding.placeholderDrawButton.setRewardText(context?.getString(R.string.pop_potto_button))
                        binding.placeholderDrawButton.showRewardImage(DefaultCtaView.ImageType.Default)
                    } else {
                        placeHolder.updateView(PottoPlaceHolder.State.ALREADY_DRAWN)
                        binding.placeholderDrawButton.visibility = View.GONE
                        binding.placeholderButton.visibility = View.GONE
                    }
                }
                else -> {
                    placeHolder.updateView(PottoPlaceHolder.State.LAST_DAY)
                    binding.placeholderDrawButton.visibility = View.GONE
                    binding.placeholderButton.visibility = View.VISIBLE
                    binding.placeholderButton.setRewardText(context?.getString(R.string.pop_potto_button_result))
                }
            }
        } else {
            // A failed potto always hides the draw button, whatever the day.
            binding.placeholderDrawButton.visibility = View.GONE
            // A failed potto with zero drawn numbers counts as never participated; with one or
            // more, it is FAILED.
            if (potto.drawnNumberSize() == 0) {
                placeHolder.updateView(PottoPlaceHolder.State.NEVER_PARTICIPATED)
            } else {
                placeHolder.updateView(PottoPlaceHolder.State.FAILED)
            }
            // Only on the last day does a failed potto still show placeholderButton, labelled with
            // the result text.
            if (potto.lastDay) {
                binding.placeholderButton.visibility = View.VISIBLE
                binding.placeholderButton.setRewardText(context?.getString(R.string.pop_potto_button_result))
            } else {
                binding.placeholderButton.visibility = View.GONE
            }
        }
    }

    companion object {
        /**
         * Argument key for the PopEventSession read in onCreateView; newInstance sets no
         * arguments, so the session stays null unless the caller adds them.
         */
        const val EXTRA_POP_EVENT_SESSION = "com.zenvitec.buzzad.benefit.pop.potto.PottoFragment.EXTRA_POP_EVENT_SESSION"

        @JvmStatic
        fun newInstance(): PottoFragment = PottoFragment()
    }

    /**
     * The reward, impression, rewarded and participated callbacks are left empty; only clicks
     * affect this screen.
     */
    override fun onRewardRequested(nativeAd: NativeAd) {
    }

    override fun onImpressed(nativeAd: NativeAd) {
    }

    /**
     * The ad click, not the draw button, starts the draw: the draw button only calls load, while
     * this rebinds the clicked ad and calls draw with 2000L.
     */
    override fun onClicked(nativeAd: NativeAd) {
        pottoAdViewHolder.bind(nativeAd)
        pottoViewModel.draw(2000L)
    }

    override fun onRewarded(
        nativeAd: NativeAd,
        nativeAdRewardResult: RewardResult,
    ) {
    }

    override fun onParticipated(nativeAd: NativeAd) {
    }
}
