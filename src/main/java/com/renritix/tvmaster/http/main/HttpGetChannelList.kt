/*
 * Supplies HttpWrapperForMain with the channel list endpoint and ResultProgram as the response
 * class, the same class HttpGetMainItem uses.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.HttpWrapperForMain
import com.renritix.tvmaster.model.http.ResultProgram

class HttpGetChannelList(httpListener: HttpListener?) : HttpWrapperForMain(httpListener) {
    override fun getUrl(): String {
        return "https://tvguide.example/jsc/getChannel"
    }

    override fun getResponseType(): Class<*> {
        return ResultProgram::class.java
    }

}
