/*
 * A plain result holder: NativeAd builds SUCCESS with the reward, and FAILURE with 0 and the error
 * code. isSuccess only compares the status.
 */
package com.zenvitec.buzzad.benefit.presentation.reward

/**
 * How a reward request of a native ad ended: the points given, or why none were.
 */
class RewardResult(
    val status: Status,
    val reward: Int = 0,
    val errorCode: String? = null,
) {
    enum class Status {
        SUCCESS,
        FAILURE,
    }

    val isSuccess: Boolean
        get() = status == Status.SUCCESS
}
