/*
 * Mutable holder whose content starts as "" rather than null.
 */
package com.fenravan.sdk.response;

/**
 * The body of one fetched response.
 */
public final class ResponseData {
    public String content = "";
}
