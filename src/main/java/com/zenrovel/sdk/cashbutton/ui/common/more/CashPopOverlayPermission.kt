/*
 * Age-verification callback that ignores isGuest and always runs the fragment's overlay permission
 * check.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal class CashPopOverlayPermission(private val fragment: MoreMainFragment) : (Boolean) -> Unit {
    override fun invoke(isGuest: Boolean) {
        fragment.checkOverLayPermissionForPop()
    }
}
