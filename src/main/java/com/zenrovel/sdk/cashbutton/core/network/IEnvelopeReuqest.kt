/*
 * Body arguments come back as a mutable map from name to value.
 */
package com.zenrovel.sdk.cashbutton.core.network

/** A request entity that gives an Envelope its body. */
interface IEnvelopeReuqest {
    fun getBodyArgs(): HashMap<String, Any>
}
