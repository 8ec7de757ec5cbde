package com.zenvitec.buzzad.benefit.pop.preview.domain.model

/** A custom preview message as the pop's feed header shows it. */
data class CustomPreviewMessage(
    val message: String?,
    val landingUrl: String?,
    val iconUrl: String?,
)
