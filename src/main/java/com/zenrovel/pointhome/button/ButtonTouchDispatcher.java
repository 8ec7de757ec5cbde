package com.zenrovel.pointhome.button;

import android.view.MotionEvent;
import android.view.View;

import com.unity3d.ads.adplayer.AndroidWebViewContainer;
import com.vungle.ads.internal.ui.view.MRAIDAdWidget;

/**
 * kind selects the handler and must match the runtime type of target, or the cast throws
 * ClassCastException.
 */
public final class ButtonTouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public ButtonTouchDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return switch (kind) {
            case 0 -> BaseButtonView.handleTouch((BaseButtonView) target, view, motionEvent);
            case 1 -> FloatingViewHolder.handleTouch((FloatingViewHolder) target, view, motionEvent);
            case 2 -> AndroidWebViewContainer.a((AndroidWebViewContainer) target, view, motionEvent);
            // Any kind other than 0, 1 and 2 lands here, so target must then be an MRAIDAdWidget.
            default -> MRAIDAdWidget.a((MRAIDAdWidget) target, view, motionEvent);
        };
    }
}
