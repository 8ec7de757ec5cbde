package com.zenrovel.cashblock.business.data.behavior.basement.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory

class ResVoid : BehaviorFactory() {

    /**
     * result is fixed to Unit; mapper never assigns it.
     */
    val result: Unit = Unit

    // A void response carries no body to parse.
    override fun mapper(responseValue: String) {
    }
}
