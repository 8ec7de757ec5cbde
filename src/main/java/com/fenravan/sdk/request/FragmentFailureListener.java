/*
 * Immutable key and value pair. The constructor takes the value before the key, and String.valueOf
 * stores a null value as "null".
 */
package com.fenravan.sdk.request;

/**
 * One request parameter of RequestBuilder2: a value under its key, written as given.
 */
public final class FragmentFailureListener {
    public final String key;
    public final String value;

    public FragmentFailureListener(Object value, String key) {
        this.key = key;
        this.value = String.valueOf(value);
    }
}
