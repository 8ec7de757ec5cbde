/*
 * Subclasses parse the body into their own fields in makeBody; the setters are internal, so only
 * this module fills the two values.
 */
package com.zenrovel.pointhome.core.network

/**
 * Base of every PointHome response. Envelope fills responseValue (the body) and rawValue (status
 * line and body, for logs), then hands the body to makeBody.
 */
abstract class EnvelopeSuccess {
    var responseValue: String = ""
        internal set
    var rawValue: String = ""
        internal set

    abstract fun makeBody(responseValue: String)
}
