/*
 * Shows a house ad inside a fragment. When the view is created, it reads the "adUnit" argument and
 * makes a Glide request manager tied to this fragment's lifecycle. It then passes the activity,
 * the request manager, the ad unit and the binding's template view, media container and icon to
 * Util.setHouseAD.
 */
package com.renritix.tvmaster.view.common.nativead

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.renritix.tvmaster.databinding.ViewItemNativeAdBinding
import com.renritix.tvmaster.util.Util
import com.renritix.tvmaster.view.BaseFragment
import com.renritix.tvmaster.view.BaseViewModel

class NativeAdFragment : BaseFragment<ViewItemNativeAdBinding, BaseViewModel>() {

    private var adUnit: String? = null
    lateinit var glideManager: RequestManager

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ViewItemNativeAdBinding
        get() = ViewItemNativeAdBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws if the fragment was created without arguments, and a missing
        // "adUnit" key yields null.
        adUnit = requireArguments().getString("adUnit")

        val inflater = LayoutInflater.from(context)
        // Glide.with(this) ties image loads to this fragment's lifecycle.
        glideManager = Glide.with(this)

        binding.apply {
            val activity = requireActivity()
            // These locals only give the Util.setHouseAD call readable names; the qualified
            // glideManager avoids resolving against the binding.
            val glideManager = this@NativeAdFragment.glideManager
            val adunitHouse = adUnit
            val templateView = templateView
            val mediaContainer = flHomeAd
            val imvIcon = ivHomeAd

            Util.setHouseAD(activity, glideManager, adunitHouse, templateView,
                mediaContainer, imvIcon)
        }
    }

    companion object
}
