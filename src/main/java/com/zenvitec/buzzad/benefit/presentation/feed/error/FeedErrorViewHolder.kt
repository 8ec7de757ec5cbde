package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.view.View

import com.zenvitec.buzzad.benefit.core.ad.AdError

/**
 * Base class of the view to show error on feed.
 */
abstract class FeedErrorViewHolder {
    /**
     * Returns view to be shown.
     * @param activity returns the context of the [View] what will be returned.
     * @return error [View] to be shown.
     */
    abstract fun getErrorView(activity: Activity): View

    /**
     * Updates the view from getErrorView() to show detail information.
     * @param adErrorType the type of the [AdError] what occurred.
     */
    open fun updateErrorView(adErrorType: AdError.AdErrorType) {
    }
}
