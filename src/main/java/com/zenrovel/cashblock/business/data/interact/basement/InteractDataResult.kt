/*
 * Holds a typed interactor result: either a Success with a payload, or a Failure with a status, an
 * error code and a message.
 */
package com.zenrovel.cashblock.business.data.interact.basement

sealed class InteractDataResult<out T> {
    data class Success<out T>(val contract: T) : InteractDataResult<T>()

    data class Failure<out T>(
        val status: Int,
        val error: String,
        val message: String
    ) : InteractDataResult<T>()

    companion object {
        fun <T> postSuccess(success: T): Success<T> {
            return Success(success)
        }

        /**
         * This takes no payload, so the caller can choose any T.
         */
        fun <T> postFailure(status: Int, error: String, message: String): Failure<T> {
            return Failure(status, error, message)
        }
    }
}
