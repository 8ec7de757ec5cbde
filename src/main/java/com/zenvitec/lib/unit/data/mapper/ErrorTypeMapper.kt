/*
 * Sorts a fetch failure into an ErrorType; the 404 test runs before the general HTTP one,
 * otherwise a 404 would be reported as SERVER.
 */
package com.zenvitec.lib.unit.data.mapper

import com.zenvitec.lib.unit.domain.model.ErrorType
import retrofit2.HttpException
import java.io.IOException

class ErrorTypeMapper {
    fun transform(throwable: Throwable): ErrorType = when {
        throwable is HttpException && throwable.code() == 404 -> ErrorType.NOT_FOUND
        throwable is HttpException -> ErrorType.SERVER
        throwable is IOException -> ErrorType.NETWORK
        else -> ErrorType.UNKNOWN
    }
}
