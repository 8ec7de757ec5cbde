/*
 * Holds the result states for view models: in progress, complete with a non-null result, or error.
 * The companion builders create each state. Errors are built either from an
 * InteractDataResult.Failure or as a fixed session error.
 */
package com.zenrovel.cashblock.business.data.interact.basement

import android.content.Context

sealed class InteractDataViewModelResult<out T> {
    /**
     * This is typed as Nothing, so with covariant T a single object fits every result type.
     */
    object InProgress : InteractDataViewModelResult<Nothing>()

    data class Complete<out T : Any>(val result: T) : InteractDataViewModelResult<T>()

    data class Error<out T>(
        val status: Int,
        val error: String,
        val message: String
    ) : InteractDataViewModelResult<T>()

    companion object {
        fun postInProgress(): InProgress = InProgress

        fun <T : Any> postComplete(result: T): Complete<T> {
            return Complete(result)
        }

        fun <T, R> postError(error: InteractDataResult.Failure<R>): Error<T> {
            return Error(status = error.status, error = error.error, message = error.message)
        }

        /**
         * The context and error arguments are not read. This always returns status 0 with a fixed
         * error code and message.
         */
        fun <T, R> postSessionError(
            context: Context,
            error: InteractDataResult.Failure<R>
        ): Error<T> {
            return Error(
                status = 0,
                error = "session is not initialized",
                message = "네트워크가 연결되어 있지 않거나 일시적인 오류가 발생하였습니다.\\n잠시 후 다시 시도해 주세요."
            )
        }
    }
}
