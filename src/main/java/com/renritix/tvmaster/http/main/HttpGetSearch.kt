/*
 * Supplies HttpWrapperForMain with the program search endpoint and SearchResult as the class
 * expected for the response.
 */
package com.renritix.tvmaster.http.main

import com.renritix.tvmaster.http.HttpListener
import com.renritix.tvmaster.http.HttpWrapperForMain
import com.renritix.tvmaster.model.http.SearchResult

class HttpGetSearch(listener: HttpListener?) : HttpWrapperForMain(listener) {
    override fun getUrl(): String {
        return "https://tvguide.example/jsc/getProgramSearch"
    }

    override fun getResponseType(): Class<*> {
        return SearchResult::class.java
    }

}
