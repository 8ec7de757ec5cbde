/*
 * Starts the pop control foreground service when it is not already running. It resolves PopConfig
 * and the pop component for the unit, and checks opt-in and permission only for restarts. It then
 * starts the service class named in PopConfig. If the foreground start throws, it passes the same
 * class name to BackgroundServiceStartWorker through a one-time WorkManager request.
 */
package com.zenvitec.buzzad.benefit.pop.restart

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.notification.service.BackgroundServiceStartWorker
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.di.PopComponentProvider
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

class StartServiceUseCase {
    private val tag = "RestartServiceUseCase"

    /**
     * JvmOverloads gives Java callers an execute(context) form with restart set to false.
     */
    @JvmOverloads
    fun execute(context: Context, restart: Boolean = false) {
        val isPopControlServiceRunning = BuzzAdPop.isPopControlServiceRunning(context)
        BuzzLog.d(tag, "startPopControlServiceIfNeeded isPopControlServiceRunning = $isPopControlServiceRunning")
        // A service that is already running makes the whole call a no-op.
        if (!BuzzAdPop.isPopControlServiceRunning(context)) {
            val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(PopConfig::class.java) ?: run {
                BuzzLog.e(tag, "Can't startPopControlService. PopConfig is null")
                return
            }

            // A null PopConfig returns quietly, but a missing provider throws, and nothing in this
            // method catches it.
            val provider = Injection.providerMap["BuzzAdBenefit-pop"] as PopComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
            val popComponent = provider.getPopComponent(context, popConfig.unitId)
            val popOptInManager = popComponent.popOptInManager()
            val popEnabledAndHasPermission = popOptInManager.isPopEnabledAndHasPermission(context)
            // The opt-in and permission check only gates restarts; with restart false, the service
            // starts even if pop is disabled or lacks permission.
            if (restart && !popEnabledAndHasPermission) {
                BuzzLog.e(tag, "Can't startPopControlService. PopConfig is invalid")
                return
            }

            val serviceIntent = Intent(context, popConfig.popControlServiceClass)
            BuzzLog.e(tag, "restartPopControlService!")
            try {
                // Any Throwable from startForegroundService, such as the platform refusing a
                // foreground start, falls through to the WorkManager path.
                ContextCompat.startForegroundService(context, serviceIntent)
            } catch (e: Throwable) {
                // 포그라운드 서비스 시작에 실패하면 WorkManager로 서비스 시작을 위임
                val data = Data.Builder()
                    .putString(
                        BackgroundServiceStartWorker.KEY_SERVICE_CLASS_NAME,
                        popConfig.popControlServiceClass.name
                    )
                    .build()
                // If the expedited quota is used up, the work runs as ordinary work instead of
                // being dropped.
                val workRequest = OneTimeWorkRequest.Builder(BackgroundServiceStartWorker::class.java)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .setInputData(data)
                    .build()
                WorkManager.getInstance(context).enqueue(workRequest)
            }
        }
    }
}
