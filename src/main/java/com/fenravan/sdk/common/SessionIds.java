/*
 * Static holder; sid is a plain mutable static that starts as "" in each process.
 */
package com.fenravan.sdk.common;

/**
 * The session id the ad server hands out with a successful load (its "sid"), shared by every ad
 * view; SessionPersister keeps it under sidKey.
 */
public final class SessionIds {
    public static final String sidKey = "fenravan_sid";
    public static String sid = "";

    private SessionIds() {
    }
}
