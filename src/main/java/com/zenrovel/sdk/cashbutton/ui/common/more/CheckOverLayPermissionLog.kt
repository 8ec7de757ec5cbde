/*
 * Builds a multi-line log message for the overlay-permission check. It combines the two flags
 * captured at construction with the app-kind flag and both notification-bar prefs.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.jvm.internal.Lambda

internal class CheckOverLayPermissionLog(
    private val hasPermission: Boolean,
    private val isRequestPermission: Boolean
) : Lambda<String>(0), () -> String {

    /**
     * The prefs and the app flag are read when invoke runs, not at construction; trimIndent strips
     * the shared leading indentation.
     */
    override fun invoke(): String = """
                MoreMainFragment -> checkOverLayPermissionForPop {
                    isHaruWeatherApp: ${ZenrovelSDK.isHaruWeatherApp},
                    hasPermission: $hasPermission,
                    isRequestPermission: $isRequestPermission,
                    allowNotificationBar: ${PrefRepository.Account.allowNotificationBar},
                    allowCashPopNotificationBar: ${PrefRepository.Account.allowCashPopNotificationBar}
                }
            """.trimIndent()

}
