/*
 * Runs as a WorkManager worker that starts CashNotifyService, but only while
 * AppConstants.Account.isLogin is true. Any exception is logged through LogTracer instead of
 * failing the work.
 */
package com.zenrovel.sdk.cashbutton.core.worker

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService

class ServiceStartWorkerManager(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        runCatching {
            if (AppConstants.Account.isLogin) {
                // From API 26 the start goes through startForegroundService, which requires the
                // service to call startForeground soon after.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(Intent(context, CashNotifyService::class.java))
                } else {
                    context.startService(Intent(context, CashNotifyService::class.java))
                }
            }
        }.onFailure {
            LogTracer.e { "ServiceWorkerManager -> doWork -> exception: $it" }
        }
        // Success is returned even when starting failed or was skipped, so WorkManager never
        // retries this work.
        return Result.success()
    }

    companion object {
        const val TAG = "ServiceWorkerManager"
    }
}
