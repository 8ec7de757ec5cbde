package com.zenrovel.pointhome.button;

/**
 * Only kind 0 runs runPrimaryTask. Every other value, negatives included, runs runSecondaryTask on
 * the same layout.
 */
public final class FloatingButtonRunnable implements Runnable {
    public final int kind;
    public final FloatingButtonLayout layout;

    public FloatingButtonRunnable(FloatingButtonLayout layout, int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FloatingButtonLayout$1.runPrimaryTask(layout);
                break;
            default:
                FloatingButtonLayout$1.runSecondaryTask(layout);
                break;
        }
    }
}
