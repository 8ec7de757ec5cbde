/*
 * Starts a push service as a foreground service from a WorkManager job, used when a direct start
 * in PushServiceUseCase.startService throws. The service class arrives by name in the input data
 * under KEY_SERVICE_CLASS_NAME. A name that no class loads falls back to
 * PushConfig.DEFAULT_PUSH_SERVICE_CLASS.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig

class BackgroundServiceStartWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        const val TAG = "BackgroundServiceStartWorker"
        const val KEY_SERVICE_CLASS_NAME = "com.zenvitec.buzzad.benefit.presentation.notification.service.BackgroundServiceStartWorker.KEY_SERVICE_CLASS_NAME"
    }

    override fun doWork(): Result {
        val serviceClassName = inputData.getString(KEY_SERVICE_CLASS_NAME)

        val serviceClass: Class<out PushService> = try {
            @Suppress("UNCHECKED_CAST")
            Class.forName(serviceClassName) as Class<out PushService>
        } catch (e: ClassNotFoundException) {
            PushConfig.DEFAULT_PUSH_SERVICE_CLASS
        }
        val applicationContext = applicationContext
        val i = Intent(applicationContext, serviceClass)
        // The started service must then call startForeground, which PushService.onStartCommand
        // does; this work reports success as soon as the start request is made.
        ContextCompat.startForegroundService(applicationContext, i)
        return Result.success()
    }
}
