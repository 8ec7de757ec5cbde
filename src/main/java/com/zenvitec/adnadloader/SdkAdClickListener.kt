/*
 * A single-method callback declared as a fun interface, so a Kotlin lambda can serve as the
 * listener.
 */
package com.zenvitec.adnadloader

import android.view.View

/**
 * Hears of a click on an ad network's native ad.
 */
fun interface SdkAdClickListener {
    fun onAdClicked(view: View)
}
