/*
 * Supplies HttpWrapper with the ad endpoint URL and ResultAd as the class expected for the
 * response.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.HttpWrapper
import com.renritix.tvmaster.model.http.ResultAd

class HttpGetAd(listener: HttpListener?) : HttpWrapper(listener) {
    override fun getUrl(): String {
        return "https://tvguide.example/jsc/getAd"
    }

    override fun getResponseType(): Class<*> {
        return ResultAd::class.java
    }
}
