/*
 * Unvalidated birth year and gender name, passed from submission through validation to storage.
 */
package com.zenvitec.buzzad.benefit.profile.domain.model

data class ProfileInformation(
    val birthYear: Int,
    val gender: String,
)
