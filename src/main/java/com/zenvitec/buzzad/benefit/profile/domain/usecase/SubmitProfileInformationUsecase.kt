/*
 * Submits profile input through birth-year validation, gender validation and the repository
 * update, in that order, reporting the first failure as a domain Error. Each step becomes a Maybe
 * that is empty on success and holds a fixed Error on failure. firstElement stops at the first
 * emitted value, so later steps are not subscribed after a failure, and the result completes empty
 * when all steps succeed.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Completable
import io.reactivex.Maybe

internal class SubmitProfileInformationUsecase(
    private val profileValidationService: ProfileValidationService,
    private val repository: ProfileRepository,
) {
    /**
     * Failures become these objects and are emitted as values, so the original Throwable and its
     * message are dropped.
     */
    sealed class Error {
        object InvalidBirthYear : Error()
        object InvalidGender : Error()
        object UnknownError : Error()
    }

    /**
     * Example: birth year 1900 with bounds 1920 to 2010 yields a Maybe holding InvalidBirthYear,
     * and the gender check is never subscribed.
     */
    fun execute(profileInformation: ProfileInformation): Maybe<Error> {
        val birthYearValidationCompletable =
            profileValidationService.validateBirthYear(profileInformation.birthYear).orError(Error.InvalidBirthYear)
        val genderValidationCompletable =
            profileValidationService.validateGender(profileInformation.gender).orError(Error.InvalidGender)
        val updateProfileCompletable =
            repository.updateProfileInformation(profileInformation).orError(Error.UnknownError)

        // Runs the two validations and the update one after another
        return Maybe.concatArray(
            birthYearValidationCompletable,
            genderValidationCompletable,
            updateProfileCompletable,
        ).firstElement()
    }

    /**
     * Completes empty when the step completes; emits [error] when it fails.
     */
    private fun Completable.orError(error: Error): Maybe<Error> =
        toMaybe<Error>().onErrorResumeNext(Maybe.just(error))
}
