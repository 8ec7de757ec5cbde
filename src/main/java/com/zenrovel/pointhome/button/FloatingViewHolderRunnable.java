/*
 * Wraps one of two static FloatingViewHolder tasks in a Runnable so it can be posted or scheduled;
 * kind 0 runs the primary task and any other kind runs the secondary one.
 */
package com.zenrovel.pointhome.button;

public final class FloatingViewHolderRunnable implements Runnable {
    public final int kind;
    public final FloatingViewHolder holder;

    public FloatingViewHolderRunnable(FloatingViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FloatingViewHolder.runPrimaryTask(holder);
                break;
            default:
                FloatingViewHolder.runSecondaryTask(holder);
                break;
        }
    }
}
