/*
 * Keeps one eagerly created shared instance holding a mutable resultAd that starts as a default
 * ResultAd.
 */
package com.renritix.tvmaster.model.session

import com.renritix.tvmaster.model.http.ResultAd

class AppSession private constructor() {
    companion object {
        private val instance: AppSession = AppSession()
        fun getInstance() : AppSession {
            return instance
        }
    }

    var resultAd:ResultAd = ResultAd()
}
