/*
 * Checks by class lookup whether the Covi SDK is present, and hands out one lazily made BuzzCovi
 * shared by all agents.
 */
package com.zenvitec.buzzad.benefit.core.video

import com.zenvitec.lib.covi.BuzzCovi

/**
 * Hands out the Covi video library when the app integrates the Covi SDK.
 */
class BuzzCoviAgent {
    /**
     * Looked up again on every read; nothing is cached.
     */
    val isIntegrated: Boolean
        get() = try {
            Class.forName("kr.co.covi.coviad.CoviAdLoader")
            true
        } catch (e: ClassNotFoundException) {
            false
        }

    fun get(): BuzzCovi = buzzCovi

    companion object {
        private val buzzCovi by lazy { BuzzCovi() }
    }
}
