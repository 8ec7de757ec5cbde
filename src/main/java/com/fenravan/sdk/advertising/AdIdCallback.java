package com.fenravan.sdk.advertising;

/**
 * Receives the advertising id that GetAdIdTask read, on the main thread: an empty id and false
 * when none could be read.
 */
public interface AdIdCallback {
   void onAdId(String adId, boolean limitAdTracking);
}
