/*
 * Checks whether the lock-screen service or the optional Pop control service is running, using
 * reflection so neither class is needed at compile time. Any failure during a check is logged and
 * reported as not running.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service.utils

import android.app.ActivityManager
import android.content.Context
import com.zenvitec.lib.BuzzLog

internal object ServiceUtils {

    private const val LOCK_SCREEN_SERVICE = "com.zenvitec.locker.BuzzLockerService"
    private const val TAG = "ServiceUtils"
    private const val POP_PACKAGE = "com.zenvitec.buzzad.benefit.pop"

    /**
     * Only this app's own running services are checked. A service matches if its class, or any
     * superclass up the chain, has the LOCK_SCREEN_SERVICE name, so subclasses count too.
     */
    fun isLockScreenServiceRunning(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningServices(Int.MAX_VALUE)
            .filter { it.service.packageName == context.packageName }
            .any {
                try {
                    // A class that cannot be loaded throws and is logged. That service then counts
                    // as no match, and the remaining services are still checked.
                    var serviceClass = Class.forName(it.service.className)
                    while (serviceClass != null) {
                        if (serviceClass.name == LOCK_SCREEN_SERVICE) {
                            return@any true
                        }
                        serviceClass = serviceClass.superclass
                    }
                } catch (throwable: Throwable) {
                    BuzzLog.d(TAG, throwable)
                }
                return@any false
            }
    }

    fun isPopServiceRunning(context: Context): Boolean {
        return try {
            // Loading both classes (by name: the Pop module is optional) first returns false when
            // the Pop module is absent, instead of failing on the BuzzAdPop call. The outer catch
            // turns any other failure into false.
            val buzzAdPop = try {
                Class.forName("$POP_PACKAGE.BuildConfig")
                Class.forName("$POP_PACKAGE.BuzzAdPop")
            } catch (throwable: Throwable) {
                BuzzLog.d(TAG, "Pop is not integrated.")
                null
            }
            buzzAdPop != null &&
                buzzAdPop.getMethod("isPopControlServiceRunning", Context::class.java).invoke(null, context) == true
        } catch (throwable: Throwable) {
            BuzzLog.w(TAG, throwable)
            false
        }
    }
}
