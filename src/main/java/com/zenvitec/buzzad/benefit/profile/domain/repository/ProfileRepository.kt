package com.zenvitec.buzzad.benefit.profile.domain.repository

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import gg.j_2

interface ProfileRepository {
    sealed class Error {
    }

    /**
     * Applies birth year and gender to the current profile without validating either.
     */
    fun updateProfileInformation(profileInformation: ProfileInformation): j_2
}
