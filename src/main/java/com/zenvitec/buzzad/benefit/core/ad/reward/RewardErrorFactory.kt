/*
 * Maps failures and server result strings to RewardError codes.
 */
package com.zenvitec.buzzad.benefit.core.ad.reward

/**
 * Why a reward request failed, as a Throwable the callers report.
 */
class RewardError(val code: String, cause: Throwable? = null) : Exception(code, cause)

class RewardErrorFactory {
    /**
     * An existing RewardError passes unchanged, so mapping twice doesn't nest. An HTTP 404 becomes
     * "HTTP_404", and anything else becomes NETWORK_ERROR.
     */
    fun create(throwable: Throwable): RewardError = when (throwable) {
        is RewardError -> throwable
        is retrofit2.HttpException -> RewardError("HTTP_${throwable.code()}", throwable)
        else -> RewardError("NETWORK_ERROR", throwable)
    }

    fun create(result: String): RewardError = RewardError(result)
}
