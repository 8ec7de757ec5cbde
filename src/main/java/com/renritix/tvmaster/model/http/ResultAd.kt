/*
 * Models home-screen advertisement settings read from a JSON response, with each Kotlin property
 * mapped to its JSON key through Gson's SerializedName annotation.
 */
package com.renritix.tvmaster.model.http

import com.google.gson.annotations.SerializedName

/**
 * Slots 1, 2, 3 and Big each have an enable flag, an image URL and a target URL, while the KT
 * group has one flag shared by two image and target pairs, KTUserKT and KTUserETC. Every parameter
 * has a default, so Kotlin emits a no-argument constructor, and keys missing from the JSON leave a
 * slot disabled with empty URLs.
 */
data class ResultAd(

    @SerializedName("homeAdEnable1")
    val homeAdEnable1: Boolean = false,

    @SerializedName("homeAdImageUrl1")
    val homeAdImageUrl1: String = "",

    @SerializedName("homeAdTargetUrl1")
    val homeAdTargetUrl1: String = "",

    @SerializedName("homeAdEnable2")
    val homeAdEnable2: Boolean = false,

    @SerializedName("homeAdImageUrl2")
    val homeAdImageUrl2: String = "",

    @SerializedName("homeAdTargetUrl2")
    val homeAdTargetUrl2: String = "",

    @SerializedName("homeAdEnable3")
    val homeAdEnable3: Boolean = false,

    @SerializedName("homeAdImageUrl3")
    val homeAdImageUrl3: String = "",

    @SerializedName("homeAdTargetUrl3")
    val homeAdTargetUrl3: String = "",

    @SerializedName("homeAdEnableBig")
    val homeAdEnableBig: Boolean = false,

    @SerializedName("homeAdImageUrlBig")
    val homeAdImageUrlBig: String = "",

    @SerializedName("homeAdTargetUrlBig")
    val homeAdTargetUrlBig: String = "",


    @SerializedName("homeAdEnableKT")
    val homeAdEnableKT: Boolean = false,

    @SerializedName("homeAdImageUrlKTUserKT")
    val homeAdImageUrlKTUserKT: String = "",

    @SerializedName("homeAdTargetUrlKTUserKT")
    val homeAdTargetUrlKTUserKT: String = "",

    @SerializedName("homeAdImageUrlKTUserETC")
    val homeAdImageUrlKTUserETC: String = "",

    @SerializedName("homeAdTargetUrlKTUserETC")
    val homeAdTargetUrlKTUserETC: String = ""
)
