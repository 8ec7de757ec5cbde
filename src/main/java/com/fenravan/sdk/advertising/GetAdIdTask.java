package com.fenravan.sdk.advertising;

import android.content.Context;
import android.os.AsyncTask;

import app.text.StringConcatUtils;

public final class GetAdIdTask extends AsyncTask {
   public final Context context;
   public final androidx.transition.a_2 callback;

   public GetAdIdTask(Context context, androidx.transition.a_2 callback) {
      this.context = context;
      this.callback = callback;
   }

   /**
    * Any failure yields null, which onPostExecute reports as an empty id.
    */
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
      androidx.transition.a_2 callback = this.callback;
      // Without a result the callback gets "" and false. If the callback throws, it is called
      // again with those values.
      if (adIdResult == null) {
         callback.a("", false);
      } else {
         try {
            callback.a(adIdResult.adId, adIdResult.limitAdTracking);
         } catch (Exception e) {
            callback.a("", false);
         }
      }
   }
}
