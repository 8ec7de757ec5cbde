package com.zenvitec.buzzad.benefit.core.usercontext.domain.model

/**
 * What the SDK knows of the user between screens: whether a reward is being processed and the
 * point balance an external auth provider last reported.
 */
data class UserContext(
    val isProcessing: Boolean = false,
    val point: Int? = null,
)
