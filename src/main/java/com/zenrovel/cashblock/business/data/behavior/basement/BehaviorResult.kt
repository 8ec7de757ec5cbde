/*
 * Represents an operation's outcome as either a Success carrying the value or a Failure carrying
 * status code, error code and message.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

sealed class BehaviorResult<out T> {
    companion object {
        fun <T> postSuccess(success: T): Success<T> = Success(contract = success)

        /**
         * Copies the executor failure's code, errorCode and errorMessage into a Failure typed for
         * any expected result.
         */
        fun <T> postFailure(failure: BehaviorExecutor.Failure): Failure<T> {
            return Failure(statusCode = failure.code, errorCode = failure.errorCode, message = failure.errorMessage)
        }
    }

    data class Success<T>(val contract: T) : BehaviorResult<T>()
    data class Failure<T>(val statusCode: Int, val errorCode: String, val message: String) : BehaviorResult<T>()
}
