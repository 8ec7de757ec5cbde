/*
 * A periodic job that PushServiceUseCase.enqueueServiceUpdateWork schedules to reconcile the push
 * service with the pop and lock screen services. It starts the push service when none of the three
 * is running, and stops it when it runs alongside either of the other two. In every other case it
 * does nothing and still reports success.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig
import com.zenvitec.lib.BuzzLog

class PushServiceUpdateWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    companion object {
        const val KEY_PUSH_SERVICE_CLASS_NAME = "com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUpdateWorker.KEY_PUSH_SERVICE_CLASS_NAME"
    }

    override fun doWork(): Result {
        val serviceClass: Class<out PushService> = try {
            @Suppress("UNCHECKED_CAST")
            Class.forName(inputData.getString(KEY_PUSH_SERVICE_CLASS_NAME)!!) as Class<out PushService>
        } catch (e: Throwable) {
            BuzzLog.d("PushServiceUpdateWorker", e)
            PushConfig.DEFAULT_PUSH_SERVICE_CLASS
        }

        val pushServiceUseCase = PushServiceUseCase(serviceClass)

        when {
            pushServiceUseCase.isServiceStartNeeded(applicationContext) -> {
                pushServiceUseCase.startService(applicationContext)
            }
            pushServiceUseCase.isServiceStopNeeded(applicationContext) -> {
                pushServiceUseCase.stopService(applicationContext)
            }
        }
        return Result.success()
    }
}
