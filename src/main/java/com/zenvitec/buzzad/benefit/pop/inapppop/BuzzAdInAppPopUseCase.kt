/*
 * Owns one hover-view overlay at a time. show builds a full-size HoverView inside a container,
 * hands it to a PopHoverViewController and displays the pop. hide releases the controller and
 * detaches the view. The fields keep the last view, controller and container so that hide can undo
 * show.
 */
package com.zenvitec.buzzad.benefit.pop.inapppop

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.feed.container.FeedContainerType
import io.mattcarroll.hover.HoverView
import io.mattcarroll.hover.HoverViewFactory

internal class BuzzAdInAppPopUseCase(
    private val popConfig: PopConfig,
    private val popTheme: BuzzAdPopTheme,
) {
    private var popView: HoverView? = null
    private var hoverViewController: PopHoverViewController? = null
    private var container: ViewGroup? = null

    fun show(
        activity: Activity,
        popParams: PopParams,
        container: ViewGroup? = null,
    ) {
        // Clearing any previous overlay first keeps at most one view attached per instance.
        hide()
        // Without a container, the root of the activity's content view is used, so the overlay
        // spans the whole window.
        this.container =
            container
                ?: (activity.findViewById<View>(android.R.id.content) as View).rootView as ViewGroup
        val applicationContext = activity.applicationContext
        val popView =
            HoverViewFactory.create(Int.MIN_VALUE, Int.MIN_VALUE, activity, null, null).also {
                this.container?.addView(it)
                // The layout params are changed only after addView, which assigns default params
                // to a view that has none.
                it.layoutParams.apply {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.MATCH_PARENT
                }
                it.elevation = 1000f
            }

        this.popView = popView
        val controller =
            PopHoverViewController(
                applicationContext,
                popConfig,
                popParams,
                popTheme,
                true,
                popView,
            )
        // Feed opens triggered from the pop are forced into the Pop container type.
        controller.setFeedOpenInterceptor { open -> open(FeedContainerType.Pop) }
        hoverViewController = controller
        controller.showPop()
    }

    fun hide() {
        hoverViewController?.release()

        popView?.let {
            container?.removeView(it)
            popView = null
        }
    }
}
