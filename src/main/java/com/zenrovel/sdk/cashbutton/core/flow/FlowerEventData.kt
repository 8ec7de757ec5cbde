/*
 * Holds one posted event: its action, a sender tag and extra data.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import android.os.Bundle

data class FlowerEventData(
    val action: FlowerAction,
    val tag: String = "",
    var extras: Bundle = Bundle()
)
