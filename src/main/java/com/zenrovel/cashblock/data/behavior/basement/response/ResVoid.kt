/*
 * Response behavior whose mapper ignores the response text, so result is always Unit.
 */
package com.zenrovel.cashblock.data.behavior.basement.response

import com.zenrovel.cashblock.data.behavior.basement.BehaviorFactory

internal class ResVoid : BehaviorFactory() {

    val result: Unit = Unit

    override fun mapper(responseValue: String) { }

}
