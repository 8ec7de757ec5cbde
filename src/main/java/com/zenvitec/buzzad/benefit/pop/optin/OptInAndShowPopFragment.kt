/*
 * Renders the opt-in sheet's content, applies a theme to it and forwards its buttons to the
 * activity-scoped OptInAndShowPopViewModel, which OptInAndShowPopActivity observes. The theme
 * comes from the FeedThemeManager entry for the feed unit, falling back to the global BuzzAdTheme.
 * The permission row appears only when the Pop permission is missing on API 23+, the same test as
 * the activity's shouldRequestPermission.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.databinding.BzFragmentOptInAndShowPopBinding
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager

class OptInAndShowPopFragment : Fragment() {

    companion object {
        fun newInstance(): OptInAndShowPopFragment {
            return OptInAndShowPopFragment()
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; it is cleared there so the fragment holds
     * no views after they are destroyed.
     */
    private var binding: BzFragmentOptInAndShowPopBinding? = null
    lateinit var viewModel: OptInAndShowPopViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BzFragmentOptInAndShowPopBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The requireActivity() scope shares the instance with the host activity; a
        // fragment-scoped provider would create a separate model that no one observes.
        viewModel = ViewModelProvider(requireActivity()).get(OptInAndShowPopViewModel::class.java)

        binding!!.confirmButton.setOnClickListener { viewModel.executeConfirmation() }
        binding!!.cancelButton.setOnClickListener { viewModel.executeCancellation() }
        val feedUnitId = arguments?.getString(OptInAndShowPopActivity.KEY_FEED_UNIT_ID)
        // A missing feed unit id and a feed unit with no registered theme both fall back to the
        // global theme.
        val theme = if (feedUnitId != null)
            FeedThemeManager.get(feedUnitId) ?: BuzzAdTheme.getGlobalTheme()
        else
            BuzzAdTheme.getGlobalTheme()

        val primaryColor = theme.colorPrimary(requireContext())
        val rewardIcon = theme.rewardIcon

        binding!!.popIconImage.setImageResource(rewardIcon)
        // An oval filled with the primary color sits behind the reward icon.
        binding!!.popIconLayout.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(primaryColor)
        }
        binding!!.permissionSwitch.thumbTintList = ColorStateList.valueOf(primaryColor)
        binding!!.confirmButton.setTextColor(primaryColor)
        binding!!.permissionLayout.visibility =
            if (!BuzzAdPop.hasPermission(requireContext()) &&
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) View.VISIBLE else View.GONE
        // The string resource holds HTML markup, which legacy mode turns into styled text.
        binding!!.permissionLayoutDescription.text = HtmlCompat.fromHtml(
            requireContext().getString(R.string.bz_pop_opt_in_pop_permission_layout_description),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
    }
}
