/*
 * Exposes only an id and whether the user has already taken part.
 */
package com.zenvitec.buzzad.benefit.presentation

/**
 * A campaign shown in a native view (an ad), as its media view components see it.
 */
interface NativeCampaign {
    val id: String
    val isParticipated: Boolean
}
