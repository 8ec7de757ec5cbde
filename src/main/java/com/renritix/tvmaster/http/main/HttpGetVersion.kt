/*
 * Supplies HttpWrapperForMain, built with no listener argument, with the version endpoint and
 * Result as the response class.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpWrapperForMain
import com.renritix.tvmaster.model.http.Result

class HttpGetVersion : HttpWrapperForMain() {
    override fun getUrl(): String? {
        return "https://tvguide.example/jsc/getVersionForA"
    }

    override fun getResponseType(): Class<*> {
        return Result::class.java
    }

}
