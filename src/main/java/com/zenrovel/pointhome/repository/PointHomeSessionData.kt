/*
 * Mutable session state made of a channeling flag and a raw login string.
 */
package com.zenrovel.pointhome.repository

internal data class PointHomeSessionData(
    var isChanneling: Boolean = false,
    var loginRaw: String = ""
)
