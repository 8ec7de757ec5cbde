/*
 * One callback method; a caller that passes no extras delivers an empty Bundle, never null.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.os.Bundle

/** Receives the Flower events an observer registered for; extras carry the event's payload. */
interface FlowerEventListener {
    fun onAction(action: FlowerAction, extras: Bundle = Bundle())
}
