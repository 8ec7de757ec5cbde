/*
 * Gson model of the auth-provider list answer. @SerializedName maps each JSON key, and @Keep stops
 * code shrinking from removing or renaming these classes, which reflection-based parsing depends
 * on.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The auth providers one can link an account at; authUrl is the page that links it.
 */
@Keep
internal data class GetAuthProvidersResponse(
    @SerializedName("providers") val providers: List<Provider>
) {
    /**
     * Only the two logo URLs and authUrl are declared nullable; the key, names and point labels
     * are declared non-null.
     */
    @Keep
    data class Provider(
        @SerializedName("key") val key: String,
        @SerializedName("reward_app_name") val rewardAppName: String,
        @SerializedName("reward_app_point_name") val rewardAppPointName: String,
        @SerializedName("reward_app_point_unit_name") val rewardAppPointUnitName: String,
        @SerializedName("brand_logo_symbol_url") val brandLogoSymbolUrl: String?,
        @SerializedName("brand_logo_symbol_invert_url") val brandLogoSymbolInvertUrl: String?,
        @SerializedName("auth_url") val authUrl: String?
    )
}
