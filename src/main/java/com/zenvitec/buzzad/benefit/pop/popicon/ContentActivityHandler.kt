/*
 * Connects the hover view's content-activity requests to PopHoverViewController: open runs behind
 * the controller's login-check action and, only when built with showPreview true, records a click
 * event before opening the feed with the params' uri and entry point and the controller's unit id.
 * close asks the controller to publish the finish event for the content activity.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

import io.mattcarroll.hover.HoverViewStateType

internal class ContentActivityHandler(
    private val controller: PopHoverViewController,
    private val showPreview: Boolean,
    private val popParams: PopParams,
): HoverViewInteractor.ContentActivityInterface {
    override fun open(stateType: HoverViewStateType) {
        controller.feedOpenActionFactory.getCheckLoginAction {
            if (showPreview) controller.trackClickEvent(popParams, controller.popConfig)
            controller.open(
                stateType = stateType,
                uri = popParams.uri?.toString(),
                unitId = controller.unitId,
                entryPoint = popParams.entryPoint,
            )
        }.execute()
    }

    override fun close() {
        controller.finishContentActivity()
    }
}
