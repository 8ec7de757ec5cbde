/*
 * Fills a fragment with one of two home ads, chosen by the homeAdEnableBig flag in AppSession's
 * resultAd. When the flag is false, it hides the template and the media container and passes the
 * "adUnit" argument and the template view to Util.setNativeAd. When the flag is true, it shows the
 * media container, cross-fades the big image into ivHomeAd and sends clicks to
 * AdLinkClickListener.
 */
package com.renritix.tvmaster.view.common.nativead

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.renritix.tvmaster.databinding.ViewItemNativeAdLargeBinding
import com.renritix.tvmaster.model.session.AppSession
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseFragment
import com.renritix.tvmaster.view.BaseViewModel

class NativeAdLargeFragment : BaseFragment<ViewItemNativeAdLargeBinding, BaseViewModel>() {

    private var adUnit: String? = null
    private lateinit var glideManager: RequestManager

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewItemNativeAdLargeBinding
        get() = ViewItemNativeAdLargeBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adUnit = requireArguments().getString("adUnit")

        val inflater = LayoutInflater.from(requireActivity())
        glideManager = Glide.with(this)

        binding.apply {
            val activity = requireActivity()
            val glideManager = this@NativeAdLargeFragment.glideManager
            val adunitHouse = adUnit
            val templateView = templateView
            val mediaContainer = flHomeAd
            val imvIcon = ivHomeAd

            // The three session values are read once, when the view is created, so later changes
            // in AppSession do not redraw this fragment.
            val enableBigSize = AppSession.getInstance().resultAd.homeAdEnableBig
            val imageUrl = AppSession.getInstance().resultAd.homeAdImageUrlBig
            val targetUrl = AppSession.getInstance().resultAd.homeAdTargetUrlBig

            if(!enableBigSize) {
                templateView.visibility = View.GONE
                mediaContainer.visibility = View.GONE

                // The template stays hidden at this point, so whether it ever shows depends on
                // Util.setNativeAd.
                Util.setNativeAd(activity, adunitHouse, templateView)
            } else {
                // Only the media container shows in this branch, so the big image is the sole
                // visible ad.
                templateView.visibility = View.GONE
                mediaContainer.visibility = View.VISIBLE

                // The cross-fade animates the drawable in once Glide finishes loading imageUrl.
                glideManager
                    .load(imageUrl)
                    .transition(
                        DrawableTransitionOptions().crossFade()
                    )
                    .into(imvIcon)
                // The listener receives both the target and image URLs along with this fragment.
                imvIcon.setOnClickListener(AdLinkClickListener(targetUrl, imageUrl, this@NativeAdLargeFragment))
            }
        }
    }

    companion object
}
