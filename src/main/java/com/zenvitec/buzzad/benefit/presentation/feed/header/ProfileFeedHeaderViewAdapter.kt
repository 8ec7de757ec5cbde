package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil
import com.zenvitec.lib.BuzzLog
import io.reactivex.disposables.Disposable

class ProfileFeedHeaderViewAdapter(
    private val unitId: String,
    private val refresher: FeedRefresher
): FeedHeaderViewAdapter {
    interface FeedRefresher {
        fun refresh()
    }

    /**
     * Set only in onCreateView, so onCreateView must run before anything reads this field.
     */
    private lateinit var context: Context
    private var banner: ViewGroup? = null
    private var disposable: Disposable? = null

    private val eventTracker = FeedEventTracker(
        unitId = unitId
    )

    companion object {
    }

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        this.context = context

        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        return inflater.inflate(R.layout.bz_view_feed_profile_header, parent, false)
    }

    override fun onBindView(view: View, totalReward: Int) {
        // The banner is looked up again on every bind. Each click opens the profile form; once it
        // closes, the profile is re-checked and the feed refreshes when no more information is needed.
        banner = view.findViewById(R.id.profileBanner)
        val bannerText = view.findViewById<TextView>(R.id.profileBannerText)
        val bannerDescription = view.findViewById<TextView>(R.id.profileBannerDescription)

        this.banner?.setOnClickListener {
            ProfileFormViewManager(context, unitId).launchProfileForm { closed ->
                disposable = closed.subscribe({ resetWhenProfileIsSufficient() }, {})
            }
        }
    }

    override fun onDestroyView() {}

    // Refreshes the feed once the user profile no longer needs more information
    private fun resetWhenProfileIsSufficient() {
        // A new BuzzUserProfileUtil is created each time the form closes. While more information
        // is still needed, the feed stays as it is.
        if (!BuzzUserProfileUtil().needMoreInformation()) {
            // The field is nulled after dispose, so a later click skips the dispose call.
            disposable?.dispose()
            disposable = null
            BuzzLog.d("ProfileFeedHeaderViewAdapter", "refreshFeed()")
            refresher.refresh()
        }
    }
}
