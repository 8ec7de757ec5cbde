package com.zenvitec.buzzad.benefit.profile.domain.service

import gg.j_2

/**
 * The implementation checks birth year against a range and gender against enum names.
 */
interface ProfileValidationService {
    sealed class Error {
        object InvalidBirthYear : Error()
        object InvalidGender : Error()
    }

    fun validateBirthYear(birthYear: Int): j_2
    fun validateGender(gender: String): j_2
}
