/*
 * The default onCreateView wraps onLayoutCreated: it makes an empty FrameLayout, lets the subclass
 * fill it, and returns it.
 */
package com.zenvitec.buzzad.benefit.pop.feedutility

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Builds the utility row under the pop's feed. A subclass either returns its own view from
 * onCreateView, or adds its views to the container that onLayoutCreated is given.
 */
abstract class PopUtilityLayoutHandler(private val handlerContext: Context) {
    open fun onCreateView(parent: ViewGroup): View {
        // Made from handlerContext and returned without being added to parent.
        val container = FrameLayout(handlerContext)
        onLayoutCreated(container)
        return container
    }

    open fun onLayoutCreated(parent: ViewGroup?) {}
}
