/*
 * Holds two constants only; NATIVE has ordinal 0 and NATIVE2 ordinal 1.
 */
package com.zenvitec.buzzad.benefit.nativead.domain

/**
 * Which native-ad API a NativeAdView serves.
 */
enum class NativeType {
    NATIVE,
    NATIVE2,
}
