package com.zenvitec.buzzad.benefit.extauth.domain.model

/**
 * A reward app the user can link an account of (kept as Gson JSON by the local datasource).
 * The id is its key, and the point name is the name of its reward points.
 */
data class ExternalAuthProvider(
    val key: String,
    val rewardAppName: String,
    val rewardAppPointName: String,
    val rewardAppPointUnitName: String,
    val brandLogoSymbolUrl: String,
    val brandLogoSymbolInvertUrl: String
) {
    val id: String
        get() = key

    val pointName: String
        get() = rewardAppPointName
}
