/*
 * Base for opt-in button handlers: subclasses supply the label and the click action. init does
 * nothing unless a subclass overrides it to keep the feed unit id and command.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.view.View

abstract class OptInAndShowPopButtonHandler {
    abstract fun getOptInAndShowPopButtonText(context: Context): String

    abstract fun onOptInAndShowPopButtonClick(view: View)

    @Suppress("EmptyFunctionBlock")
    open fun init(feedUnitId: String, optInAndShowPopCommand: OptInAndShowCommand) {}
}
