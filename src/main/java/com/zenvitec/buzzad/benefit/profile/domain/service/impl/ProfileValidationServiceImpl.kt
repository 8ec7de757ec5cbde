package com.zenvitec.buzzad.benefit.profile.domain.service.impl

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import gg.j_2
import rg.e_2
import rg.g_2

internal class ProfileValidationServiceImpl(
    private val minBirthYear: Int,
    private val maxBirthYear: Int,
) : ProfileValidationService {

    /**
     * Both ends are inclusive: with bounds 1900..2010, both 1900 and 2010 pass and 2011 fails.
     */
    override fun validateBirthYear(birthYear: Int): j_2 =
        if (birthYear in minBirthYear..maxBirthYear) {
            e_2.c
        } else {
            g_2(ProfileValidationService.Error.InvalidBirthYear)
        }

    /**
     * Exact, case-sensitive name match. A lowercase spelling of an uppercase constant fails here
     * instead of throwing.
     */
    override fun validateGender(gender: String): j_2 =
        enumValueOrNull<UserProfile.Gender>(gender)?.let {
            e_2.c
        } ?: g_2(ProfileValidationService.Error.InvalidGender)
}
