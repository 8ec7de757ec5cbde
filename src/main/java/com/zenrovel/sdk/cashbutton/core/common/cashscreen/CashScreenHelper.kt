/*
 * Implements IScreenHelper with the screen always reported as unavailable.
 */
package com.zenrovel.sdk.cashbutton.core.common.cashscreen

import com.zenrovel.sdk.cashbutton.core.cashscreen.IScreenHelper

object CashScreenHelper: IScreenHelper {
    override val screenAvailable: Boolean = false
}
