/*
 * Runs as a WorkManager worker that removes the service notification and then stops
 * CashNotifyService, logging any exception and always reporting success.
 */
package com.zenrovel.sdk.cashbutton.core.worker

import android.content.Context
import android.content.Intent
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService

class ServiceStopWorkerManager(
    private val context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {
        runCatching {
            // The notification is cancelled first. If this call throws, stopService is skipped,
            // while a failure in stopService leaves the cancellation in place.
            NotifyHelper.cancelServiceNotification(context)
            context.stopService(Intent(context, CashNotifyService::class.java))
        }.onFailure {
            LogTracer.e { "ServiceStopWorkerManager -> doWork -> exception: $it" }
        }
        return Result.success()
    }

    companion object {
        const val TAG = "ServiceStopWorkerManager"
    }
}
