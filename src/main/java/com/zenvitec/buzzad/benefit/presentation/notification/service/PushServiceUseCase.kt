/*
 * Decides when one push service class should run, and starts, stops and schedules it.
 * enqueueServiceUpdateWork registers a single 15-minute PushServiceUpdateWorker that calls
 * isServiceStartNeeded and isServiceStopNeeded, then startService or stopService.
 * cancelServiceUpdateWork removes that work. Starting needs the push service and both of its
 * replacements to be stopped, while stopping needs it running with a replacement running, so both
 * cannot hold at the same time.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.service

import android.content.Context
import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.zenvitec.buzzad.benefit.core.utils.PlatformUtils
import com.zenvitec.buzzad.benefit.presentation.notification.service.utils.ServiceUtils
import com.zenvitec.lib.BuzzLog

import java.util.concurrent.TimeUnit

class PushServiceUseCase(
    private val pushServiceClass: Class<out PushService>,
) {
    companion object {
        /**
         * All instances share this one name, so scheduling with another service class replaces the
         * earlier schedule instead of adding a second one.
         */
        private val UNIQUE_WORK_NAME = PushServiceUseCase::class.java.name
        private const val TAG = "PushServiceUseCase"
    }

    fun enqueueServiceUpdateWork(context: Context) {
        BuzzLog.d(TAG, "Enqueueing Push service update work")

        val workManager = WorkManager.getInstance(context)
        // REPLACE cancels any pending schedule and restarts the period with the new input. Fifteen
        // minutes is WorkManager's minimum periodic interval.
        workManager.enqueueUniquePeriodicWork(
            UNIQUE_WORK_NAME,
            ExistingPeriodicWorkPolicy.REPLACE,
            PeriodicWorkRequestBuilder<PushServiceUpdateWorker>(15, TimeUnit.MINUTES)
                .setInputData(workDataOf(
                    "com.zenvitec.buzzad.benefit.presentation.notification.service.PushServiceUpdateWorker.KEY_PUSH_SERVICE_CLASS_NAME" to pushServiceClass.name))
                .build(),
        )
    }

    fun cancelServiceUpdateWork(context: Context) {
        BuzzLog.d(TAG, "Cancelling Push service update work")
        WorkManager.getInstance(context).cancelUniqueWork(UNIQUE_WORK_NAME)
    }

    fun isServiceRunning(context: Context): Boolean {
        // The running-service check matches on the fully qualified class name.
        return PlatformUtils.isServiceRunning(context, pushServiceClass.name)
    }

    /**
     * 1. PushService가 실행 중이 아니고(isServiceRunning == false)
     * 2. PushService를 대체하는 프로세스(PopService나 LockScreenService)가 실행 중이 아닐 때
     */
    fun isServiceStartNeeded(context: Context): Boolean {
        return !isServiceRunning(context)
                && !ServiceUtils.isPopServiceRunning(context)
                && !ServiceUtils.isLockScreenServiceRunning(context)
    }

    fun isServiceStopNeeded(context: Context): Boolean {
        return isServiceRunning(context) &&
                (ServiceUtils.isPopServiceRunning(context) || ServiceUtils.isLockScreenServiceRunning(
                    context))
    }

    fun startService(context: Context) {
        try {
            // On newer Android versions, startForegroundService can throw when the app is in the
            // background. The catch hands the start to WorkManager instead.
            ContextCompat.startForegroundService(context, Intent(context, pushServiceClass))
        } catch (e: Throwable) {
            // Direct start failed; start the service from a worker instead
            val startServiceWorkRequest = OneTimeWorkRequestBuilder<BackgroundServiceStartWorker>()
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setInputData(workDataOf(BackgroundServiceStartWorker.KEY_SERVICE_CLASS_NAME to pushServiceClass.name))
                .build()
            WorkManager.getInstance(context).enqueue(startServiceWorkRequest)
        }
    }

    fun stopService(context: Context) {
        context.stopService(Intent(context, pushServiceClass))
    }
}
