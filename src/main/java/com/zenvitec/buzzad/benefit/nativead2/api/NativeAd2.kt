/*
 * Exposes the title, description, reward and revenue type of a wrapped NativeAd as read-only
 * values, turning null strings into empty strings so these string properties never return null.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

data class NativeAd2(internal val nativeAd: NativeAd) {
    val title: String
        get() {
            return nativeAd.title ?: ""
        }
    val description: String
        get() {
            return nativeAd.description ?: ""
        }
    val reward: Int
        get() {
            return nativeAd.reward
        }
    val revenueType: String
        get() {
            return nativeAd.revenueType ?: ""
        }
}
