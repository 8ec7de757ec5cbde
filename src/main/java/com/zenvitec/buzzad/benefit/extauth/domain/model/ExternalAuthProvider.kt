/*
 * Holds one provider's display fields and its optional link page; data-class copy lets the view
 * model store it with authUrl cleared.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.model

/**
 * A reward app the user can link an account of (kept as Gson JSON by the local datasource).
 * The id is its key, and the point name is the name of its reward points; authUrl is the page
 * that links an account there (only in the server's list, not kept).
 */
data class ExternalAuthProvider(
    val key: String,
    val rewardAppName: String,
    val rewardAppPointName: String,
    val rewardAppPointUnitName: String,
    val brandLogoSymbolUrl: String,
    val brandLogoSymbolInvertUrl: String,
    val authUrl: String? = null
) {
    /**
     * A read-only alias of key with no backing field, so the two can never differ.
     */
    val id: String
        get() = key

    val pointName: String
        get() = rewardAppPointName
}
