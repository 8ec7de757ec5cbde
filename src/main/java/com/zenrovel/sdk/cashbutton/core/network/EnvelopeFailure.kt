/*
 * Holds a failed request's kind with the server's message, status and code; rawValue joins all
 * four into one text line.
 */
package com.zenrovel.sdk.cashbutton.core.network

data class EnvelopeFailure(
        val failureType: Envelope.FailureType,
        val serverMessage: String = "",
        val serverStatus: Int,
        val serverCode: String
) {
    //<editor-fold desc="Public">
    val rawValue: String
        get() = """failureType:${this.failureType.name}, serverMessage:$serverMessage, serverStatus:$serverStatus, serverCode:$serverCode"""
    //</editor-fold>
}
