/*
 * Supplies HttpWrapperForMain with the live channel endpoint and ResultLiveTVList as the class
 * expected for the response.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.HttpWrapperForMain
import com.renritix.tvmaster.model.http.ResultLiveTVList

class HttpGetLiveTVList(httpListener: HttpListener?) : HttpWrapperForMain(httpListener) {
    override fun getUrl(): String {
        return "https://tvguide.example/jsc/getLiveChannelForA"
    }

    override fun getResponseType(): Class<*> {
        return ResultLiveTVList::class.java
    }
}
