/*
 * Holds a user profile and checks that it is complete.
 */
package com.zenrovel.cashblock.domain.model.user.entity

data class UserProfile(
    val userId: String = "",
    val birthYear: Int = 0,
    val gender: UserGender = UserGender.FEMALE,
    val ageVerifiedType: AgeVerifiedType? = null,
) {
    /**
     * Needs a non-empty userId and a birthYear above 0, so the defaults fail.
     */
    fun isValid(): Boolean {
        if (this.userId.isEmpty()) return false
        return this.birthYear > 0
    }
}
