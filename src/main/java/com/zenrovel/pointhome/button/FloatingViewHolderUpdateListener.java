/*
 * Relays each DynamicAnimation frame update to a static FloatingViewHolder callback, passing the
 * holder, the animation and its current value and velocity.
 */
package com.zenrovel.pointhome.button;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class FloatingViewHolderUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {
    /**
     * 0 selects the primary update callback; any other value selects the secondary one.
     */
    public final int kind;
    public final FloatingViewHolder holder;

    public FloatingViewHolderUpdateListener(FloatingViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation dynamicAnimation, float value, float velocity) {
        switch (kind) {
            case 0:
                FloatingViewHolder.onPrimaryAnimationUpdate(holder, dynamicAnimation, value, velocity);
                break;
            default:
                FloatingViewHolder.onSecondaryAnimationUpdate(holder, dynamicAnimation, value, velocity);
                break;
        }
    }
}
