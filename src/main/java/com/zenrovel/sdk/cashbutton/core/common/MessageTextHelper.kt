/*
 * Builds the recovery-code email body and subject by filling string resources with a fixed literal
 * label and the stored provider user ID. When lookup or formatting fails, both methods fall back
 * to simpler text.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

object MessageTextHelper {

    fun makeRecoveryCodeEmailBody(context: Context): String {
        // If the resource lookup or String.format throws, for example on a mismatched placeholder,
        // the body becomes a short literal label followed by the user ID.
        return try {
            val bodyFormat = context.getString(R.string.zenrovel_string_message_recovery_code_email_body_text)
            String.format(
                bodyFormat.getInAppPointName(),
                "캐시버튼",
                PrefRepository.Account.providerUserID,
                "캐시버튼"
            )
        } catch (e: Exception) {
            "회원코드 : ${PrefRepository.Account.providerUserID}"
        }
    }

    fun makeRecoveryCodeEmailSubject(context: Context): String {
        // Prefix the subject with the app label when one is available
        var prefix: CharSequence = ""
        // A label load failure is swallowed and leaves prefix empty, so the subject then has no
        // bracketed prefix.
        try {
            prefix = context.applicationInfo.loadLabel(context.packageManager)
        } catch (e: Exception) {
        }
        return if (prefix.isNotEmpty()) {
            "[$prefix] " + context.getString(R.string.zenrovel_string_message_recovery_code_email_subject_text).format("캐시버튼")
        } else {
            context.getString(R.string.zenrovel_string_message_recovery_code_email_subject_text).format("캐시버튼")
        }
    }
}
