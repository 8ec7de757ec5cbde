/*
 * Gson fills the fields by their serialized names. title and creative may be absent, and a
 * creative's image url and click url may each be null.
 */
package com.zenvitec.buzzad.benefit.presentation.article

import com.google.gson.annotations.SerializedName

/**
 * One article (content item) as the article server sends it.
 */
class Article(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String?,
    @SerializedName("creative") val creative: Creative?,
) {
    class Creative(
        @SerializedName("image_url") val imageUrl: String?,
        @SerializedName("click_url") val clickUrl: String?,
    )
}
