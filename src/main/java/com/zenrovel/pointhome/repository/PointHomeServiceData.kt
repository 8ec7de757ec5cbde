package com.zenrovel.pointhome.repository

import com.zenrovel.pointhome.PointHomeSDK

internal data class PointHomeServiceData(
    var osType: String = "",
    var startPage: String = "",
    var renderType: String = "",
    var serviceType: String = ""
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, as they do appID.
     */
    var appSecret: String = ""

    // In develop mode the last four characters are replaced with "TEST".
    var appID: String = ""
        get() = if (PointHomeSDK.setDevelopMode) {
            // E.g. "app12345" gives "app1TEST"; IDs under four characters become "test".
            if (field.length >= 4) "${field.substring(0, field.length - 4)}TEST" else "test"
        } else {
            field
        }
}
