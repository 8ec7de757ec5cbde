/*
 * Holds one constant; each constant's providerName string is what identifies it outside the enum.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

/**
 * The reward apps an account can be linked with; providerName is the provider key the server and
 * the device store use.
 */
enum class BuzzAdBenefitExternalAuthProvider(val providerName: String) {
    NAVERPAY("naverpay")
}
