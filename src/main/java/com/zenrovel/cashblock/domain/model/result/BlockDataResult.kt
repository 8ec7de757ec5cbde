/*
 * Carries one block data call's outcome: Success with the parsed contract, or Failure with status,
 * error code and server message. With T declared out, a result of a subtype passes where its
 * supertype's result is expected.
 */
package com.zenrovel.cashblock.domain.model.result

/**
 * The result of one block data call: the contract read from the reply, or the failure's HTTP
 * status, server error code and message.
 */
sealed class BlockDataResult<out T> {
    data class Success<out T>(val contract: T) : BlockDataResult<T>()

    data class Failure<out T>(
        val statusCode: Int,
        val errorCode: String,
        val messageFromServer: String
    ) : BlockDataResult<T>()

    companion object {
        fun <T> postSuccess(contract: T): Success<T> = Success(contract)

        fun <T> postFailure(statusCode: Int, errorCode: String, messageFromServer: String): Failure<T> =
            Failure(statusCode, errorCode, messageFromServer)
    }
}
