/*
 * Supplies HttpWrapperForMain with the real-time rating endpoint and ResultRealTimeRating as the
 * response class; getUrl is typed nullable but returns a fixed string.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.HttpWrapperForMain
import com.renritix.tvmaster.model.http.ResultRealTimeRating

class HttpGetRealTimeRating(listener: HttpListener?) : HttpWrapperForMain(listener) {
    override fun getUrl(): String? {
        return "https://tvguide.example/jsc/getRealTimeRating"
    }

    override fun getResponseType(): Class<*> {
        return ResultRealTimeRating::class.java
    }
}
