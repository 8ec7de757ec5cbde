/*
 * Builds the default feed error screen. It inflates a layout holding an image, a title and a
 * description, fills them with overridable defaults, then swaps the text for each ad error type.
 * getErrorView must run first, because updateErrorView reads the lateinit views and context that
 * it sets; calling updateErrorView earlier throws UninitializedPropertyAccessException. Subclasses
 * can change the default title, description and image through the three open getters.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * This is the default view to show an error the feed.
 */
open class DefaultFeedErrorViewHolder : FeedErrorViewHolder() {
    /**
     * This is the activity passed to getErrorView, kept so that later updates can resolve string
     * resources.
     */
    lateinit var context: Context
    lateinit var view: View
    lateinit var imageView: ImageView
    lateinit var titleView: TextView
    lateinit var descriptionView: TextView

    override fun getErrorView(activity: Activity): View {
        context = activity
        // Inflating with a null parent and attachToRoot set to false returns the unattached root
        // view, which the caller adds to its own container.
        view = activity.layoutInflater.inflate(R.layout.bz_view_feed_error, null, false)

        imageView = view.findViewById(R.id.feedErrorImageView)
        titleView = view.findViewById(R.id.feedErrorTitle)
        descriptionView = view.findViewById(R.id.feedErrorDescription)

        // Set the default views
        imageView.setImageResource(getDefaultErrorImageResourceId())
        titleView.text = getDefaultErrorTitleText(activity)
        descriptionView.text = getDefaultErrorDescriptionText(activity)

        return view
    }

    /**
     * For the two policy errors only the description changes, and the title is reset to the
     * default. Server and timeout errors get their own title and description. EMPTY_RESPONSE and
     * every other type restore both defaults, so a view that showed an earlier error can be reset.
     */
    override fun updateErrorView(adErrorType: AdError.AdErrorType) {
        when (adErrorType) {
            AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED -> {
                titleView.text = getDefaultErrorTitleText(context)
                descriptionView.text =
                    getResourceString(R.string.bz_feed_error_privacy_policy_description)
            }

            AdError.AdErrorType.GOOGLE_AGE_POLICY -> {
                titleView.text = getDefaultErrorTitleText(context)
                descriptionView.text =
                    getResourceString(R.string.bz_feed_error_google_age_policy_description)
            }

            // Both connection timeouts and server errors show the same server error texts.
            AdError.AdErrorType.SERVER_ERROR,
            AdError.AdErrorType.CONNECTION_TIMEOUT,
            -> {
                titleView.text = getResourceString(R.string.bz_feed_error_server_title)
                descriptionView.text = getResourceString(R.string.bz_feed_error_server_description)
            }

            AdError.AdErrorType.EMPTY_RESPONSE -> {
                titleView.text = getDefaultErrorTitleText(context)
                descriptionView.text = getDefaultErrorDescriptionText(context)
            }

            else -> {
                titleView.text = getDefaultErrorTitleText(context)
                descriptionView.text = getDefaultErrorDescriptionText(context)
            }
        }
    }

    open fun getDefaultErrorTitleText(context: Context): String {
        return context.getString(R.string.bz_feed_error_view_title)
    }

    open fun getDefaultErrorDescriptionText(context: Context): String {
        return context.getString(R.string.bz_feed_error_view_description)
    }

    @DrawableRes
    open fun getDefaultErrorImageResourceId(): Int {
        return R.drawable.bz_ic_feed_empty_image
    }

    private fun getResourceString(
        @StringRes resourceId: Int,
    ): String {
        return context.getString(resourceId)
    }
}
