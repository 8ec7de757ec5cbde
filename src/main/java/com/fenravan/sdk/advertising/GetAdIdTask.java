/*
 * Reads the advertising id off the main thread: doInBackground calls AdIdFetcher.fetch, and
 * onPostExecute, which AsyncTask runs on the main thread, hands the result to the callback. A
 * failed fetch becomes null, and both null and a throwing callback end in onAdId("", false).
 */
package com.fenravan.sdk.advertising;

import android.content.Context;
import android.os.AsyncTask;

import app.text.StringConcatUtils;

public final class GetAdIdTask extends AsyncTask {
   public final Context context;
   public final AdIdCallback callback;

   public GetAdIdTask(Context context, AdIdCallback callback) {
      this.context = context;
      this.callback = callback;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      try {
         return AdIdFetcher.fetch(this.context);
      } catch (Exception e) {
         StringConcatUtils.concat("GetAdidTask doInBackground : ", e);
         return null;
      }
   }

   @Override
   public final void onPostExecute(Object result) {
      AdIdResult adIdResult = (AdIdResult)result;
      super.onPostExecute(adIdResult);
      AdIdCallback callback = this.callback;
      if (adIdResult == null) {
         callback.onAdId("", false);
      } else {
         try {
            callback.onAdId(adIdResult.adId, adIdResult.limitAdTracking);
         } catch (Exception e) {
            // Reached when the first callback call throws, so the callback can see two calls for
            // one fetch.
            callback.onAdId("", false);
         }
      }
   }
}
