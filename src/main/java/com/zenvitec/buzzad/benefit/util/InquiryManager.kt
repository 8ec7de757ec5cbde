/*
 * Opens an inquiry web page for an ad unit in an external viewer, building its URL from the app id
 * and user profile held by the shared BuzzAdBenefitBase instance. When no URL can be built, it
 * only logs an error and opens nothing.
 */
package com.zenvitec.buzzad.benefit.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.presentation.InquiryUrlBuilder

class InquiryManager {
    companion object {
        private val TAG = "InquiryManager"

        @SuppressLint("AndroidLogIssue")
        @JvmStatic
        fun showInquiryPage(context: Context, unitId: String) {

            val appId: String = BuzzAdBenefitBase.getInstance().core.appId
            val userProfile: UserProfile = BuzzAdBenefitBase.getInstance().core.userProfile

            // A null result is reported as a missing user profile, as the log message below
            // states.
            val inquiryUrl = InquiryUrlBuilder.buildPageUrl(context, unitId, appId, userProfile)
            if (inquiryUrl != null) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(inquiryUrl))
                // NEW_TASK lets startActivity work when the given context is not an Activity, such
                // as an application context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            } else {
                Log.e(TAG, "User Profile must be set before using Inquiry Page")
            }
        }
    }
}
