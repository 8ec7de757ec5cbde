/*
 * A click listener that ignores which view was tapped. It opens the inquiry page through
 * InquiryManager for the context and unit id it was built with.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.content.Context
import android.view.View
import com.zenvitec.buzzad.benefit.util.InquiryManager

/**
 * Opens the inquiry page of the feed's unit, as the feed toolbar's inquiry menu does.
 */
class InquiryClickListener(private val context: Context, private val unitId: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        InquiryManager.showInquiryPage(context, unitId)
    }
}
