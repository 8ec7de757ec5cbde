/*
 * An envelope success response whose makeBody discards the body text and keeps no value.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess

/**
 * A response whose body is not read; the request only needs to succeed.
 */
internal class ResVoid : EnvelopeSuccess() {
    override fun makeBody(responseValue: String) = Unit
}
