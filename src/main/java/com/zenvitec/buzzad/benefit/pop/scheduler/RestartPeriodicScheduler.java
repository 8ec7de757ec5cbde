package com.zenvitec.buzzad.benefit.pop.scheduler;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.f0_2;
import androidx.work.g0_2;
import androidx.work.l_2;
import androidx.work.v_2;

import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase;
import com.zenvitec.lib.BuzzLog;

import java.util.concurrent.TimeUnit;

import y1.k_2;

public class RestartPeriodicScheduler implements Scheduler {

    @Override
    public void start(Context context) {
        BuzzLog.d("RestartScheduler", "start() called");
        // The request is built for RestartPeriodicSchedulerWorker with a minutes time unit.
        g0_2 request = (g0_2) new f0_2(RestartPeriodicSchedulerWorker.class, TimeUnit.MINUTES).a();
        // The unique work name is the worker's canonical class name, and stop() cancels by that
        // same name, so the two must stay in sync. KEEP leaves already scheduled work in place
        // when start() is called again.
        k_2.q(context).o(RestartPeriodicSchedulerWorker.class.getCanonicalName(), l_2.KEEP, request);
    }

    @Override
    public void stop(Context context) {
        BuzzLog.d("RestartScheduler", "stop() called");
        k_2.q(context).n(RestartPeriodicSchedulerWorker.class.getCanonicalName());
    }

    /**
     * Kept public static with a (Context, WorkerParameters) constructor so the work framework can
     * instantiate it by reflection.
     */
    public static class RestartPeriodicSchedulerWorker extends Worker {
        public static final String TAG = "RestartPeriodicWorkerPop";

        public RestartPeriodicSchedulerWorker(Context context, WorkerParameters workerParams) {
            super(context, workerParams);
        }

        @Override
        public v_2 doWork() {
            BuzzLog.d(TAG, "doWork() called");
            StartServiceUseCase startServiceUseCase = new StartServiceUseCase();
            startServiceUseCase.execute(getApplicationContext(), true);
            return v_2.a();
        }
    }
}
