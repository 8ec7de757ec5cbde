package com.zenvitec.buzzad.benefit.core.video


/**
 * Hands out the Covi video SDK when the app integrates it.
 */
class BuzzCoviAgent {
    val isIntegrated: Boolean
        get() = try {
            Class.forName("kr.co.covi.coviad.CoviAd")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

}
