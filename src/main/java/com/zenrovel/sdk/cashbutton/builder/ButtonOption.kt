/*
 * Holds the overlay and starting-position options for a button, each with a default value.
 */
package com.zenrovel.sdk.cashbutton.builder

class ButtonOption(
    val useOverlay: Boolean = true,
    val startPositionX: Float = -999f,
    val startPositionY: Float = -999f
) {

}
