/*
 * Static helper that wraps the key and value in a FragmentFailureListener, passing them in its
 * value-first order, and appends the result to the raw list.
 */
package com.fenravan.sdk.request;

import java.util.ArrayList;

/**
 * Adds one request parameter to RequestBuilder2's list.
 */
public final class FragmentRefreshTask {
    private FragmentRefreshTask() {
    }

    public static void addParam(String key, String value, ArrayList list) {
        list.add(new FragmentFailureListener(value, key));
    }
}
