/*
 * A callback told whether the privacy policy is now accepted.
 */
package com.zenvitec.buzzad.benefit.privacy

interface PrivacyPolicyEventListener {
    fun onUpdated(accepted: Boolean)
}
