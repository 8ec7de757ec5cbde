package com.zenrovel.pointhome.button;

/**
 * Its two tasks called members no source defines and nothing constructs it, so both cases do
 * nothing.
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
                break;
            default:
                break;
        }
    }
}
