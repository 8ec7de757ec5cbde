/*
 * Answers a pair of the ad id and the limited-tracking flag. When Play services gives no id, it
 * falls back to an id stored in preferences of its own.
 */
package com.zenvitec.buzzad.benefit.core.auth

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Single
import java.util.UUID

/**
 * Reads the advertising id (and whether ad tracking is limited). Without Play services it falls
 * back to an id kept for this install.
 */
class LoadAdIdUseCase {
    /**
     * fromCallable does the blocking lookup on the subscribing thread; AuthManager subscribes on
     * io.
     */
    fun execute(context: Context): Single<Pair<String, Boolean>> = Single.fromCallable {
        try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // A null id from Play services still keeps the real limited flag.
            Pair(info.id ?: installId(context), info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
            // Any failure counts as tracking not limited.
            Pair(installId(context), false)
        }
    }

    private fun installId(context: Context): String {
        val prefs = context.getSharedPreferences("BuzzAdBenefit-adid", Context.MODE_PRIVATE)
        // The first call stores a random UUID, and later calls read the same one, even after
        // restarts, until the app's data is cleared.
        return prefs.getString("install-id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("install-id", it).apply()
        }
    }
}
