/*
 * Supplies HttpWrapperForMain with the program endpoint and ResultProgram as the response class,
 * plus two public fields callers may set: calendar, starting null, and offset, starting 0.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.HttpWrapperForMain
import com.renritix.tvmaster.model.http.ResultProgram
import java.util.Calendar

class HttpGetMainItem(httpListener: HttpListener?) : HttpWrapperForMain(httpListener) {
    public var calendar: Calendar? = null
    public var offset: Int = 0

    override fun getUrl(): String {
        return "https://tvguide.example/jsc/getProgramV2"
    }

    override fun getResponseType(): Class<*> {
        return ResultProgram::class.java
    }

}
