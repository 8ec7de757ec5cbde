/*
 * Supplies HttpWrapper with the KBO endpoint URL and ResultKBO as the class expected for the
 * response.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.HttpWrapper
import com.renritix.tvmaster.model.http.ResultKBO

class HttpGetKBOList(listener: HttpListener?) : HttpWrapper(listener) {
    override fun getUrl(): String {
        return "https://tvguide.example/jsc/getKBO"
    }

    override fun getResponseType(): Class<*> {
        return ResultKBO::class.java
    }
}
