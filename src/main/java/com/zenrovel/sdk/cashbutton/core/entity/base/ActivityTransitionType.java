/*
 * Each constant packs its enter and exit values into one kotlin.Pair at construction, and getValue
 * returns that same Pair every time.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base;

import kotlin.Pair;

/** The enter and exit animations a screen opens and closes with. */
public enum ActivityTransitionType {
    NONE(0, 0);

    private final Pair<Integer, Integer> value;

    ActivityTransitionType(int enter, int exit) {
        this.value = new Pair<>(enter, exit);
    }

    public Pair<Integer, Integer> getValue() {
        return value;
    }
}
