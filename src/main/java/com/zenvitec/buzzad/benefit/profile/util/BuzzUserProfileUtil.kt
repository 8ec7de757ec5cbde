/*
 * Decides whether profile details still need to be collected by reading the current user profile
 * from the session repository.
 */
package com.zenvitec.buzzad.benefit.profile.util

import android.text.TextUtils
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository

class BuzzUserProfileUtil(private val sessionRepository: BuzzAdSessionRepository) {

    constructor() : this(BuzzAdSessionRepository(BuzzAdBenefitBase.getInstance().core.authManager))

    fun needMoreInformation(): Boolean {
        val userProfile = sessionRepository.userProfile
        // True only when a session exists, the user id is non-empty, and either the birth year is
        // 0 or the gender is null; for example, birth year 1990 with a null gender returns true.
        return sessionRepository.hasSession() && !TextUtils.isEmpty(userProfile.getUserId()) && (userProfile.getBirthYear() == 0 || userProfile.getGender() == null)
    }
}
