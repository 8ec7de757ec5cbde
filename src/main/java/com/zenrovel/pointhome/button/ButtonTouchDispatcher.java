/*
 * Forwards a view's touch events to one of two static touch handlers, picked by kind, and returns
 * that handler's result as the consumed flag.
 */
package com.zenrovel.pointhome.button;

import android.view.MotionEvent;
import android.view.View;

public final class ButtonTouchDispatcher implements View.OnTouchListener {
    public final int kind;
    /**
     * Must be a BaseButtonView for kind 0 or a FloatingViewHolder for kind 1, or the cast in
     * onTouch throws.
     */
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
            // No other kind is constructed; an unknown kind leaves the touch unhandled.
            default -> false;
        };
    }
}
