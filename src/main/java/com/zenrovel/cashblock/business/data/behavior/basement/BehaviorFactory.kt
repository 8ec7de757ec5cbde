/*
 * Base for reply classes. of passes the raw body to the subclass's mapper, which fills the
 * object's own fields, and any JSONException goes back to the caller.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

import org.json.JSONException

/**
 * A reply class: BehaviorExecutor makes one with its no-argument constructor and hands it the
 * reply body.
 */
abstract class BehaviorFactory {
    @Throws(JSONException::class)
    abstract fun mapper(responseValue: String)

    @Throws(JSONException::class)
    fun of(responseValue: String) {
        mapper(responseValue)
    }
}
