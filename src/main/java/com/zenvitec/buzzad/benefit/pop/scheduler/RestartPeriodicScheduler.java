/*
 * Keeps a periodic WorkManager job registered that, on each run, asks StartServiceUseCase to start
 * the service with the flag set to true. start() enqueues the work under a unique name, the worker
 * class's canonical name, and stop() cancels work by that same name, so both must keep using the
 * identical key.
 */
package com.zenvitec.buzzad.benefit.pop.scheduler;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.lib.BuzzLog;

import java.util.concurrent.TimeUnit;


public class RestartPeriodicScheduler implements Scheduler {

    @Override
    public void start(Context context) {
        BuzzLog.d("RestartScheduler", "start() called");
        // The request is built for RestartPeriodicSchedulerWorker, every 15 minutes (WorkManager's
        // shortest period).
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(RestartPeriodicSchedulerWorker.class, 15, TimeUnit.MINUTES).build();
        // With KEEP, calling start() again leaves an already scheduled job and its timing in place
        // instead of replacing it.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(RestartPeriodicSchedulerWorker.class.getCanonicalName(), ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d("RestartScheduler", "stop() called");
        WorkManager.getInstance(context).cancelUniqueWork(RestartPeriodicSchedulerWorker.class.getCanonicalName());
    }

    /**
     * WorkManager's default factory creates this worker by reflection, which needs a public static
     * class with this (Context, WorkerParameters) constructor.
     */
    public static class RestartPeriodicSchedulerWorker extends Worker {
        public static final String TAG = "RestartPeriodicWorkerPop";

        public RestartPeriodicSchedulerWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public ListenableWorker.Result doWork() {
            BuzzLog.d(TAG, "doWork() called");
            StartServiceUseCase startServiceUseCase = new StartServiceUseCase();
            startServiceUseCase.execute(getApplicationContext(), true);
            // Success is reported after every execute() call that returns, so WorkManager simply
            // waits for the next period rather than retrying.
            return ListenableWorker.Result.success();
        }
    }
}
