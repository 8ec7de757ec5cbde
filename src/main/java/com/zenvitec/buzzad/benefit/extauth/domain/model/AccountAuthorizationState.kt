package com.zenvitec.buzzad.benefit.extauth.domain.model

import androidx.annotation.Keep
import cb.b_2

/**
 * granted defaults to false when omitted; message has no default but may be null.
 */
@Keep
data class AccountAuthorizationState(
    @b_2("granted")
    val granted: Boolean = false,
    @b_2("message")
    val message: String?
)
