/*
 * Supplies HttpWrapper with the per-channel program endpoint and Channel as the response class;
 * callers may set the nullable calendar, which starts null.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.HttpWrapper
import com.renritix.tvmaster.model.http.Channel
import java.util.Calendar

class HttpGetChannelDetail(listener: HttpListener?) : HttpWrapper(listener) {
    var calendar: Calendar? = null

    override fun getResponseType(): Class<*> {
        return Channel::class.java
    }

    override fun getUrl(): String {
        return "https://tvguide.example/jsc/getProgramByChannel"
    }
}
