/*
 * A fun interface, so a Kotlin lambda can implement it directly.
 */
package com.zenrovel.sdk.cashbutton

/** A bare "done" callback. */
fun interface IUnitCallback {
    fun onCallback()
}
