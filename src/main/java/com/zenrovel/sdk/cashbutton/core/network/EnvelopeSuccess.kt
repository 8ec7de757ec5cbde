/*
 * Base for parsed responses: setProperty stores the status and raw text, then calls the subclass's
 * makeBody, so responseValue is already set when parsing starts.
 */
package com.zenrovel.sdk.cashbutton.core.network

abstract class EnvelopeSuccess {
    var responseCode: Int = 0
    lateinit var responseValue: String

    //<editor-fold desc="Public">
    fun setProperty(responseCode: Int, responseValue: String) {
        this.responseCode = responseCode
        this.responseValue = responseValue
        makeBody(responseValue)
    }

    val rawValue: String
        get() = this.responseValue

    abstract fun makeBody(string: String)
    //</editor-fold>
}
