/*
 * Fetches the advertising id and the limit-ad-tracking flag on a background thread by binding to
 * the identifier service and making raw binder transactions. requestAdvertisingInfo binds with an
 * AdvertisingConnection and blocks in getBinder until onServiceConnected hands over the binder. It
 * then wraps that binder in AdvertisingInterface for two calls and unbinds in a finally block.
 * Each AdvertisingConnection serves a single getBinder call.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

// Reads the advertising id by binding directly to the Google Play services identifier service.
internal object AdvertisingInfoManager {

    private const val NAME = "AdvertisingInfoManager"

    /**
     * Throws when called on the main thread, when the package lookup fails, when binding is
     * refused or when the tracking query fails; a failed id read instead yields an empty id.
     */
    @Throws(Exception::class)
    fun requestAdvertisingInfo(context: Context): AdInfo {
        // Connection callbacks arrive on the main thread, so blocking there in getBinder would
        // wait for a callback that could never run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw IllegalStateException("Cannot be called from the main thread")
        }
        // The result is unused; getPackageInfo throws NameNotFoundException when the package is
        // absent, which stops the request before binding.
        context.packageManager.getPackageInfo("com.android.vending", 0)
        val aits = AdvertisingConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")
        if (!context.applicationContext.bindService(intent, aits, Context.BIND_AUTO_CREATE)) {
            throw IOException("Google Play connection failed")
        }
        // Unbinding in finally releases the binding even when a transaction throws.
        try {
            val aif = AdvertisingInterface(aits.getBinder())
            return AdInfo(aif.getId(), aif.isLimitAdTrackingEnabled(true))
        } finally {
            context.applicationContext.unbindService(aits)
        }
    }

    class AdInfo internal constructor(val id: String, val isLimitAdTrackingEnabled: Boolean)

    class AdvertisingConnection : ServiceConnection {

        private val queue = LinkedBlockingQueue<IBinder>(1)
        private var retrieved = false

        /**
         * Blocks with no timeout until onServiceConnected has put the binder; a second call throws
         * instead of waiting on an already emptied queue.
         */
        fun getBinder(): IBinder {
            if (retrieved) {
                throw IllegalStateException()
            }
            retrieved = true
            return queue.take()
        }

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                queue.put(service)
            } catch (exception: InterruptedException) {
                LogTracer.e(NAME) {
                    "AdvertisingConnection -> onServiceConnected -> InterruptedException:${exception.message}"
                }
            }
        }

        override fun onServiceDisconnected(name: ComponentName) {}
    }

    class AdvertisingInterface(private val binder: IBinder) : IInterface {

        /**
         * Any failure, including a remote exception rethrown by readException, returns an empty
         * string, as does a null reply.
         */
        fun getId(): String {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            val id: String?
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                binder.transact(1, data, reply, 0)
                reply.readException()
                id = reply.readString()
            } catch (exception: Exception) {
                return ""
            } finally {
                reply.recycle()
                data.recycle()
            }
            return id ?: ""
        }

        /**
         * Unlike getId, exceptions reach requestAdvertisingInfo's caller; any nonzero reply int
         * means true.
         */
        fun isLimitAdTrackingEnabled(paramBoolean: Boolean): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            return try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                data.writeInt(if (paramBoolean) 1 else 0)
                binder.transact(2, data, reply, 0)
                reply.readException()

                reply.readInt() != 0
            } finally {
                reply.recycle()
                data.recycle()
            }
        }

        override fun asBinder(): IBinder = binder
    }
}
