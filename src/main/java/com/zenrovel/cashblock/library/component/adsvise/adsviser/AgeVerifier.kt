/*
 * Lets the host supply the age check an adsviser consults before requesting ads.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser

/**
 * Tells an adsviser whether the user's age is verified; ads are requested only then.
 */
interface AgeVerifier {
    fun isVerified(): Boolean
}
