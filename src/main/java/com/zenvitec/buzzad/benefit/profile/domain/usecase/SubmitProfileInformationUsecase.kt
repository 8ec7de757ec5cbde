package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import gg.j_2
import gg.n_2
import qg.w_2
import rg.i_2

internal class SubmitProfileInformationUsecase(
    private val profileValidationService: ProfileValidationService,
    private val repository: ProfileRepository,
) {
    /**
     * Each step is paired with one of these: birth year, gender, and UnknownError for the
     * repository update.
     */
    sealed class Error {
        object InvalidBirthYear : Error()
        object InvalidGender : Error()
        object UnknownError : Error()
    }

    /**
     * The listed order decides which error is reported first. Birth year comes before gender, and
     * both come before the update.
     */
    fun execute(profileInformation: ProfileInformation): j_2 {
        val birthYearValidationCompletable =
            i_2(profileValidationService.validateBirthYear(profileInformation.birthYear)) {
                rg.g_2(Error.InvalidBirthYear)
            }
        val genderValidationCompletable =
            i_2(profileValidationService.validateGender(profileInformation.gender)) {
                rg.g_2(Error.InvalidGender)
            }
        val updateProfileCompletable =
            i_2(repository.updateProfileInformation(profileInformation)) {
                rg.g_2(Error.UnknownError)
            }

        // Runs the two validations and the update one after another
        return qg.g_2(
            w_2(
                arrayOf<n_2>(
                    birthYearValidationCompletable,
                    genderValidationCompletable,
                    updateProfileCompletable,
                ),
                1,
            ),
        )
    }
}
