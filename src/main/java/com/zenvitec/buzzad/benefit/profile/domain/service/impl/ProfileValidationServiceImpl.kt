/*
 * Checks a birth year against an inclusive range given at construction, and a gender name against
 * the UserProfile.Gender constants. Each check returns an already-completed or already-failed
 * Completable, so nothing runs later on subscription.
 */
package com.zenvitec.buzzad.benefit.profile.domain.service.impl

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Completable

internal class ProfileValidationServiceImpl(
    private val minBirthYear: Int,
    private val maxBirthYear: Int,
) : ProfileValidationService {

    override fun validateBirthYear(birthYear: Int): Completable =
        if (birthYear in minBirthYear..maxBirthYear) {
            Completable.complete()
        } else {
            Completable.error(ProfileValidationService.Error.InvalidBirthYear)
        }

    override fun validateGender(gender: String): Completable =
        enumValueOrNull<UserProfile.Gender>(gender)?.let {
            Completable.complete()
        } ?: Completable.error(ProfileValidationService.Error.InvalidGender)
}
