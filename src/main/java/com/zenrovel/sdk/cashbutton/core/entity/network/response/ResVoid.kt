/*
 * A success envelope whose makeBody discards the response text.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

internal class ResVoid() : EnvelopeSuccess() {
    override fun makeBody(responseValue: String) {}
}
