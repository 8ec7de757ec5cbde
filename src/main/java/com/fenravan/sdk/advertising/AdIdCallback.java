package com.fenravan.sdk.advertising;

/**
 * Declares no methods, so implementing it requires nothing.
 */
public interface AdIdCallback {
}
