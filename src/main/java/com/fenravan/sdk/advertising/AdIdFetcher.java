/*
 * Fetches the advertising id over a raw binder. fetch binds the service, waits on the connection's
 * binderQueue, runs the two transactions readId and readLimitAdTracking, and then unbinds. It can
 * block the caller for up to ten seconds, so it needs a worker thread.
 */
package com.fenravan.sdk.advertising;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from Google Play services' advertising id service, which it binds
 * through an AdvertisingServiceConnection. Must not run on the main thread (the binder arrives
 * there).
 */
public final class AdIdFetcher {
   public static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
   public static final String PACKAGE = "com.google.android.gms";
   public static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

   private AdIdFetcher() {
   }

   /** Null when the service can't be bound or doesn't answer within ten seconds. */
   public static AdIdResult fetch(Context context) throws Exception {
      // The check is made up front; on the main thread the poll would otherwise wait the full ten
      // seconds and return null.
      if (Looper.myLooper() == Looper.getMainLooper()) {
         throw new IllegalStateException("Cannot be called from the main thread");
      }
      AdvertisingServiceConnection connection = new AdvertisingServiceConnection();
      Intent intent = new Intent(ACTION).setPackage(PACKAGE);
      if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
         return null;
      }
      try {
         // poll returns null when it times out, and that becomes the method's null result. The
         // cast relies on the queue holding only binders.
         IBinder binder = (IBinder) connection.binderQueue.poll(10, TimeUnit.SECONDS);
         if (binder == null) return null;
         connection.connected = true;
         return new AdIdResult(readId(binder), readLimitAdTracking(binder));
      } finally {
         // Unbinding sits in finally, so it also happens when a transaction throws and that
         // exception goes on to the caller.
         context.unbindService(connection);
      }
   }

   /** Transaction 1: the id. */
   static String readId(IBinder binder) throws Exception {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         // Both transactions start with the descriptor token, which the service checks before it
         // reads any arguments.
         data.writeInterfaceToken(DESCRIPTOR);
         binder.transact(1, data, reply, 0);
         // readException rethrows any exception the service wrote into the reply, before the
         // result is read.
         reply.readException();
         return reply.readString();
      } finally {
         reply.recycle();
         data.recycle();
      }
   }

   /** Transaction 2: whether the user limits ad tracking. */
   static boolean readLimitAdTracking(IBinder binder) throws Exception {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken(DESCRIPTOR);
         // The int is an argument of transaction 2 and is written after the token.
         data.writeInt(1);
         binder.transact(2, data, reply, 0);
         reply.readException();
         return reply.readInt() != 0;
      } finally {
         // Both parcels are recycled in finally, so the pooled parcels go back even when transact
         // throws.
         reply.recycle();
         data.recycle();
      }
   }
}
