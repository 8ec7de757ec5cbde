/*
 * Reports one daily active use to the server per local calendar day, turning the callback-based
 * ApiAdmin.postDAU into a suspend call. The last reported day is kept in
 * PrefRepository.AppInfo.timeStamp as a yyyy-MM-dd string. It is overwritten only after a
 * successful post, so a failed post leaves the stored day unchanged and the next call posts again.
 */
package com.zenrovel.pointhome.network.entity

import com.zenrovel.pointhome.core.network.EnvelopeFailure
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.network.reomte.ApiAdmin
import com.zenrovel.pointhome.network.response.ResVoid
import com.zenrovel.pointhome.repository.PrefRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal object DAUFunction {

    private const val NAME = "TrackDAU"
    /**
     * Formats in the device's default time zone, so the once-per-day boundary is local midnight.
     */
    private var dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    // DAU is reported at most once per calendar day
    suspend fun requestDAUSettings(): Unit = suspendCancellableCoroutine { continuation ->
        val lastTimeStamp = PrefRepository.AppInfo.timeStamp
        val currentTimeStamp = dateFormat.format(Date())
        LogTracer.s { "$NAME requestDAU::UpTime : $lastTimeStamp" }
        // Compares day strings rather than instants, so every call on the same local day matches
        // the stored value and skips the network.
        if (lastTimeStamp != currentTimeStamp) {
            ApiAdmin.postDAU(object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) = continuation.resumeWithException(
                    PointHomeError.of(failure)
                )

                override fun onSuccess(success: ResVoid) {
                    PrefRepository.AppInfo.timeStamp = currentTimeStamp
                    continuation.resume(Unit)
                }
            })
        } else {
            LogTracer.e { "requestDAUSettings NOT CAll. Exceeded call quota for today." }
            continuation.resume(Unit)
        }
    }
}
