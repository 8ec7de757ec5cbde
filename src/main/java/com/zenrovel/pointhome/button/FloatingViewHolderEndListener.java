/*
 * Turns a DynamicAnimation end event into a call to one of two static FloatingViewHolder
 * callbacks. It passes on the holder, the point given at construction and all four end arguments
 * unchanged.
 */
package com.zenrovel.pointhome.button;

import android.graphics.PointF;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class FloatingViewHolderEndListener implements DynamicAnimation.OnAnimationEndListener {
    public final int kind;
    public final FloatingViewHolder holder;
    /**
     * The listener keeps this reference, so the callbacks see any change made to the PointF before
     * the animation ends.
     */
    public final PointF startPoint;

    public FloatingViewHolderEndListener(FloatingViewHolder holder, PointF pointF, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.startPoint = pointF;
    }

    @Override
    public final void onAnimationEnd(
            DynamicAnimation dynamicAnimation,
            boolean canceled,
            float value,
            float velocity
    ) {
        switch (kind) {
            case 0:
                FloatingViewHolder.onPrimaryAnimationEnd(holder, startPoint, dynamicAnimation, canceled, value, velocity);
                break;
            // Every kind other than 0 takes this branch, not only kind 1.
            default:
                FloatingViewHolder.onSecondaryAnimationEnd(holder, startPoint, dynamicAnimation, canceled, value, velocity);
                break;
        }
    }
}
