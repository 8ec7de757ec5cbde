/*
 * Holds registrations in a ConcurrentHashMap, so modules can register from any thread, but a null
 * key or value throws.
 */
package com.zenvitec.dagger.base

/**
 * Where each SDK module registers its component provider under its name ("BuzzAdBenefit",
 * "BuzzAdBenefit-pop") so screens and views built by the system can find their graph.
 */
object Injection {
    @JvmStatic
    val providerMap: MutableMap<String, Any> = java.util.concurrent.ConcurrentHashMap()
}
