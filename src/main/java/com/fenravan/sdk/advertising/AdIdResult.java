/*
 * Immutable pair that AdIdFetcher.fetch returns; adId is null if the service's reply carries no
 * string.
 */
package com.fenravan.sdk.advertising;

/**
 * The advertising id and the user's limit-ad-tracking choice.
 */
public final class AdIdResult {
   public final String adId;
   public final boolean limitAdTracking;

   public AdIdResult(String adId, boolean limitAdTracking) {
      this.adId = adId;
      this.limitAdTracking = limitAdTracking;
   }
}
