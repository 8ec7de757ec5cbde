/*
 * Formats a log of the Google Play services availability check. The success field is true only
 * when the status equals ConnectionResult.SUCCESS, and the raw status code is printed alongside
 * it.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.google.android.gms.common.ConnectionResult

internal class GooglePlayServiceLog(
    private val googlePlayServiceStatus: Int
) : () -> String {
    override fun invoke(): String {
        return """
                    CashButtonLayout -> init -> isGooglePlayServicesAvailable {
                        success: ${googlePlayServiceStatus == ConnectionResult.SUCCESS}, 
                        value: $googlePlayServiceStatus
                    }
                    """.trimIndent()
    }
}
