/*
 * Validation contract whose Error objects extend Throwable, so a failed check can be carried as an
 * Rx error.
 */
package com.zenvitec.buzzad.benefit.profile.domain.service

import io.reactivex.Completable

interface ProfileValidationService {
    sealed class Error : Throwable() {
        object InvalidBirthYear : Error()
        object InvalidGender : Error()
    }

    fun validateBirthYear(birthYear: Int): Completable
    fun validateGender(gender: String): Completable
}
