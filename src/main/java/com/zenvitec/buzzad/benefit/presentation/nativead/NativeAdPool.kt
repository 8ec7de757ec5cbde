/*
 * Holds NativeAds weakly, so that any ad still alive elsewhere can be found by its id.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import java.util.Collections
import java.util.WeakHashMap

/**
 * The native ads loaded and still held by the app, looked up by campaign (ad) id. An ad leaves the
 * pool once nothing else holds it.
 */
class NativeAdPool {
    private val ads: MutableSet<NativeAd> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun add(nativeAd: NativeAd) {
        ads.add(nativeAd)
    }

    /** Calls [action] on each pooled ad of [campaignId]. */
    fun iterateAds(campaignId: Int, action: (NativeAd) -> Unit) {
        // The matching ads are copied under the set's lock, as iterating a synchronized set
        // requires, and action runs outside that lock, so action may add to the pool. campaignId
        // 42 matches the id "42".
        val matching = synchronized(ads) { ads.filter { it.id == campaignId.toString() } }
        matching.forEach(action)
    }
}
