/*
 * Builds a new user profile from submitted birth year and gender, stores it on the core SDK
 * object, and returns a Completable that finishes when a session-ready broadcast arrives. The
 * builder starts from the current profile, and the session key is cleared before the profile is
 * stored.
 */
package com.zenvitec.buzzad.benefit.profile.data.repository

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager
import io.reactivex.Completable

internal class ProfileRepositoryImpl(
    private val context: Context,
) : ProfileRepository {

    override fun updateProfileInformation(profileInformation: ProfileInformation): Completable {
        val sessionManager: AuthManager = BuzzAdBenefitBase.getInstance().core.authManager

        // UserProfile.Gender.valueOf throws IllegalArgumentException when the gender string is not
        // an exact constant name.
        val userProfile = UserProfile.Builder(sessionManager.userProfile)
            .birthYear(profileInformation.birthYear)
            .gender(UserProfile.Gender.valueOf(profileInformation.gender))
            .sessionKey(null)
            .build()

        // The profile is stored when this method is called, not when the returned Completable is
        // subscribed.
        BuzzAdBenefitBase.getInstance().core.userProfile = userProfile

        // Completes once the session for the updated profile is ready
        return Completable.create { emitter ->
            SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(context, SessionReadyReceiver(emitter))
        }
    }
}
