package com.renritix.tvmaster.model

/**
 * A reply that tidies itself after parsing.
 */
interface PostProcessOfJson {
    fun postProcess()
}
