/*
 * Supplies HttpWrapperForMain with the rating endpoint and ResultRating as the class expected for
 * the response.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.HttpWrapperForMain
import com.renritix.tvmaster.model.http.ResultRating

class HttpGetRatingList(listener: HttpListener?) : HttpWrapperForMain(listener) {
    override fun getUrl(): String {
        return "https://tvguide.example/jsc/getRatingV2"
    }

    override fun getResponseType(): Class<*> {
        return ResultRating::class.java
    }
}
