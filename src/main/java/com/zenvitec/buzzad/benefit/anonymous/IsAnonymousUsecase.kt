/*
 * Reads the profile on every call, so it follows later setUserProfile changes; an empty id also
 * counts as anonymous.
 */
package com.zenvitec.buzzad.benefit.anonymous

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase

/** Whether the user is anonymous: the host has set no user id on the profile. */
class IsAnonymousUsecase {
    fun execute(): Boolean = BuzzAdBenefitBase.getInstance().core.userProfile.userId.isNullOrEmpty()
}
