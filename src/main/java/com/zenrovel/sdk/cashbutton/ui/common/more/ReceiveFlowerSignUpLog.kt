/*
 * Constant log message shared by the sign-up and profile-update actions of the receiver observer.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal object ReceiveFlowerSignUpLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "MoreMainFragment -> receiveFlowerObserver -> ACTION_NAME_SIGN_UP / ACTION_NAME_PROFILE_UPDATE"
}
