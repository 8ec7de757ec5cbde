/*
 * Passes the binder of a bound service from the binding callback to another thread through a
 * one-slot blocking queue, so a caller can wait on binderQueue until the service connects.
 */
package com.fenravan.sdk.advertising;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.text.StringConcatUtils;

import java.util.concurrent.LinkedBlockingQueue;

public final class AdvertisingServiceConnection implements ServiceConnection {
   public boolean connected = false;
   /**
    * Capacity 1, so put blocks while an earlier binder is still untaken.
    */
   public final LinkedBlockingQueue binderQueue = new LinkedBlockingQueue(1);

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      try {
         this.binderQueue.put(service);
      } catch (Exception e) {
         StringConcatUtils.concat("AdvertisingConnection : ", e);
      }

   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
   }
}
