/*
 * Routes pop navigation to a browser, to a deep link, or to fragments layered into the host
 * activity's feed container. launchUri sends http URIs to an external browser, and sends a buzzad
 * deep link with the path /pop/feed/potto to launchPotto. launchCustomFragment, launchPotto and
 * launchSettings require an AppCompatActivity and otherwise throw IllegalAccessException. Each of
 * these fragment launches goes through replaceFeedFragment, which stacks the new fragment with
 * slide animations and a back stack entry.
 */
package com.zenvitec.buzzad.benefit.pop.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.util.InquiryManager
import com.zenvitec.lib.BuzzLog

class PopNavigator {
    private val logTag = PopNavigator::class.java.simpleName

    fun launchUri(
        context: Context,
        uri: Uri,
        unitId: String,
        popEventSession: PopEventSession?,
    ) {
        // Any scheme starting with http, such as https, counts as a web link.
        if (uri.scheme?.startsWith("http") == true) {
            // launch browser
            val intent =
                Intent(Intent.ACTION_VIEW, uri).apply {
                    // NEW_TASK lets this start an activity from a context that is not itself an
                    // activity.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                BuzzLog.e(logTag, "UNSUPPORTED_URL_SCHEME: $uri")
                Toast.makeText(
                    context,
                    context.getString(R.string.bz_launcher_error_browser),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        } else if (isDeepLink(context, uri)) {
            // Deep links with any other path are ignored.
            if (uri.path == "/pop/feed/potto") {
                launchPotto(context, unitId, popEventSession)
            }
        }
    }

    @Throws(IllegalAccessException::class)
    fun launchCustomFragment(
        context: Context,
        customInAppLandingInfo: CustomInAppLandingInfo,
    ) {
        if (context is AppCompatActivity) {
            val fragmentToShow = customInAppLandingInfo.fragment
            val supportFragmentManager = context.supportFragmentManager
            // Uses the back stack entry count as an index into the fragment list. For example,
            // with one entry it inspects the second fragment's child container. The list must
            // therefore hold more fragments than the count.
            val currentContentFragment = supportFragmentManager.fragments[supportFragmentManager.backStackEntryCount].childFragmentManager.findFragmentById(R.id.customContentContainer)
            // Returns without launching when the content fragment already shown has the requested
            // fragment's class or a subclass of it.
            if (currentContentFragment != null && fragmentToShow.javaClass.isAssignableFrom(currentContentFragment.javaClass)) {
                // A content fragment of the same kind is already shown
                return
            }
            val customLandingFragment = CustomInAppLandingFragment.newInstance(customInAppLandingInfo)
            // Queues a pop of the top back stack entry ahead of adding the new landing fragment.
            context.supportFragmentManager.popBackStack()
            replaceFeedFragment(context, customLandingFragment)
        } else {
            throw IllegalAccessException("For launching fragment, context must be activity")
        }
    }

    fun launchPotto(
        context: Context,
        unitId: String,
        popEventSession: PopEventSession?,
    ) {
        if (context is AppCompatActivity) {
            // The cast throws if no PopConfig is registered for the unit.
            val config = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java) as PopConfig
            val fragment = PottoFragment.newInstance()
            val bundle = Bundle()
            bundle.putParcelable("com.zenvitec.buzzad.benefit.pop.potto.PottoFragment.EXTRA_POP_EVENT_SESSION", popEventSession)
            fragment.arguments = bundle
            replaceFeedFragment(context, fragment)
            // Logs a FEED_SHOW event for the potto screen, built from the session's attributes.
            PopEventTracker(
                unitId = unitId,
                attributeMapBuilder = AttributeMapBuilderImpl(),
            ).apply {
                trackEvent(
                    eventType = PopEventTracker.EventType.FEED_SHOW,
                    eventName = PopEventTracker.EventName.POTTO,
                    attributeMap = this.buildSessionAttributeMap(popEventSession),
                )
            }
        } else {
            throw IllegalAccessException("For potto, context must be activity")
        }
    }

    fun launchSettings(
        context: Context,
        unitId: String,
        feedConfig: FeedConfig?,
    ) {
        if (context is AppCompatActivity) {
            val fragment = SettingsFragment.newInstance()

            val bundle = Bundle()
            // A supplied FeedConfig takes precedence; the unit id is passed only when feedConfig
            // is null.
            if (feedConfig != null) {
                bundle.putSerializable("com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG", feedConfig)
            } else {
                bundle.putString("com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_UNIT_ID", unitId)
            }

            fragment.arguments = bundle

            replaceFeedFragment(context, fragment)
        } else {
            throw IllegalAccessException("For Settings, context must be activity")
        }
    }

    fun launchInquiry(
        context: Context,
        unitId: String,
    ) {
        InquiryManager.showInquiryPage(context, unitId)
    }

    /**
     * True only for the scheme buzzad with a host equal to the app's own package name.
     */
    fun isDeepLink(
        context: Context,
        uri: Uri,
    ): Boolean = uri.scheme == "buzzad" && uri.host == context.packageName

    companion object {
        /**
         * Despite its name, it adds rather than replaces, so the previous fragment stays
         * underneath and back pops the new one off.
         */
        private fun replaceFeedFragment(
            activity: AppCompatActivity,
            fragment: Fragment,
        ) {
            activity.supportFragmentManager.commit {
                // The four animations apply to enter, exit, pop enter and pop exit, in that order.
                setCustomAnimations(
                    R.anim.zenvitec_slide_in_from_right_to_left,
                    R.anim.zenvitec_slide_out_from_left_to_right,
                    R.anim.zenvitec_slide_in_from_right_to_left,
                    R.anim.zenvitec_slide_out_from_left_to_right,
                )
                add(R.id.feedContainer, fragment)
                addToBackStack(null)
            }
        }
    }
}
