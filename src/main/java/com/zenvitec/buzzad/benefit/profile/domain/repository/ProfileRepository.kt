/*
 * Contract for storing profile input and signalling completion through a Completable; its nested
 * Error declares no cases.
 */
package com.zenvitec.buzzad.benefit.profile.domain.repository

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import io.reactivex.Completable

interface ProfileRepository {
    sealed class Error {
    }

    fun updateProfileInformation(profileInformation: ProfileInformation): Completable
}
