/*
 * Once age verification calls back, runs the fragment's overlay-permission check for the pop,
 * whatever flag it receives.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal class AgeVerifyOverlayCallback(private val fragment: MoreMainFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(isVerified: Boolean) {
        with(fragment) {
            checkOverLayPermissionForPop()
        }
    }
}
