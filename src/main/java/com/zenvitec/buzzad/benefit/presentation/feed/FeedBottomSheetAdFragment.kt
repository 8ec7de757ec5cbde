/*
 * Shows a bottom-sheet page that embeds a browser fragment for url together with a banner view.
 * url may arrive before or after attachment: both its setter and onViewCreated call loadBrowser,
 * which adds the browser only once the fragment is added and url is non-null. onViewCreated also
 * sets up event tracking from unitId and a stored session id. It then configures the banner when a
 * placement id is stored, reporting show, click and no-ad events. The banner view is paused,
 * resumed and destroyed along with this fragment's view.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentBottomSheetBinding
import com.zenvitec.buzzad.browser.BuzzAdBrowser
import com.zenvitec.buzzbanner.AdError
import com.zenvitec.buzzbanner.BuzzBannerViewListener

class FeedBottomSheetAdFragment : Fragment() {
    /**
     * Setting url while attached adds the browser at once; before attachment, the add waits for
     * onViewCreated.
     */
    var url: String? = null
        set(value) {
            field = value
            loadBrowser()
        }
    /**
     * Read only in onViewCreated, so it must be set before then for events to be tracked.
     */
    var unitId: String? = null
    private var sessionId: String? = null
    private var binding: BzFragmentBottomSheetBinding? = null
    private lateinit var feedBannerConfigRepository: FeedBannerConfigRepository
    private var eventTracker: FeedEventTracker? = null

    private fun loadBrowser() {
        val url = url
        // childFragmentManager can only take transactions once this fragment has a host.
        if (isAdded && url != null) {
            with(childFragmentManager.beginTransaction()) {
                add(R.id.fragmentContainer, getFragment(url), null)
                commit()
            }
        }
    }

    private fun getFragment(url: String): Fragment {
        return BuzzAdBrowser.getInstance(requireContext()).getFragment(url)
    }

    private fun sendBannerEvent(type: FeedEventTracker.EventType, name: FeedEventTracker.EventName, bannerPlacementId: String?) {
        // Events are dropped when unitId was null or the stored session id was empty, because then
        // no tracker or no session exists.
        val eventTracker = eventTracker ?: return
        val sessionId = sessionId ?: return

        eventTracker.trackEvent(
            type,
            name,
            HashMap<String, Any>().apply {
                put(FeedEventTracker.EventAttributeKey.BANNER_PLACEMENT_ID.toString(), bannerPlacementId ?: "")
                // Only NO_AD events carry IS_BRIDGE_PAGE; a click event's map holds only
                // BANNER_PLACEMENT_ID.
                if (type == FeedEventTracker.EventType.NO_AD) {
                    put(FeedEventTracker.EventAttributeKey.IS_BRIDGE_PAGE.toString(), true)
                }
            },
            sessionId,
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BzFragmentBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // The banner is destroyed before the binding is cleared, while the view is still
        // reachable.
        binding!!.buzzBannerView.onDestroy()
        binding = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        binding!!.buzzBannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.buzzBannerView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadBrowser()

        unitId?.also {
            eventTracker = FeedEventTracker(it)
        }

        val sessionRepository = FeedSessionIdRepository(requireContext())
        // An empty stored id leaves sessionId null, which silences sendBannerEvent.
        sessionRepository.feedSessionId.takeIf { it.isNotEmpty() }?.also {
            sessionId = it
        }

        feedBannerConfigRepository = FeedBannerConfigRepository(requireContext())
        feedBannerConfigRepository.bannerConfig?.also {
            // The placement id is read once and reused for every banner event
            val bannerPlacementId = feedBannerConfigRepository.bannerPlacementId
            // Repeats the emptiness check made inside bannerConfig on a second read of the stored
            // id.
            if (bannerPlacementId.isNotEmpty()) {
                binding!!.buzzBannerView.setBuzzBannerConfig(it)
                binding!!.buzzBannerView.setBuzzBannerViewListener(object : BuzzBannerViewListener {
                    override fun onLoaded() {
                        binding!!.buzzBannerView.visibility = View.VISIBLE
                        sendBannerEvent(FeedEventTracker.EventType.BRIDGE_PAGE_SHOW, FeedEventTracker.EventName.BANNER, bannerPlacementId)
                    }

                    override fun onClicked() {
                        sendBannerEvent(FeedEventTracker.EventType.BRIDGE_PAGE_CLICK, FeedEventTracker.EventName.BANNER, bannerPlacementId)
                    }

                    override fun onFailed(adError: AdError) {
                        binding!!.buzzBannerView.visibility = View.GONE
                        // Only no-ad failures are reported; other errors just hide the banner.
                        if (adError.isNoAdError()) {
                            sendBannerEvent(FeedEventTracker.EventType.NO_AD, FeedEventTracker.EventName.BANNER, bannerPlacementId)
                        }
                    }
                })
            }
        }
    }
}
