/*
 * Keeps the last reward so that countdown ticks, which pass only seconds, can redraw with the same
 * reward.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class PopAdMessageView extends PopMessageView {
    /**
     * Stays 0 until setReward is called, so a tick before that shows a reward of 0.
     */
    private int reward;

    public void setReward(int reward) {
        this.reward = reward;
        updateView(reward, getDurationInSeconds());
    }

    public abstract void updateView(int reward, int durationInSeconds);

    public void updateView(int durationInSeconds) {
        updateView(reward, durationInSeconds);
    }

    public PopAdMessageView(@NonNull Context context) {
        super(context);
    }
}
