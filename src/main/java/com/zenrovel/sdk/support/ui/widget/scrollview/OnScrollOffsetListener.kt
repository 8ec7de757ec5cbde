/*
 * A single-method interface, so a lambda can act as the listener. The typealias gives exposure
 * views the same contract.
 */
package com.zenrovel.sdk.support.ui.widget.scrollview

/** The scroll offset of a scroll view changed. */
fun interface OnScrollOffsetListener {
    fun onScrollOffset(offset: Float)
}

/** A child of AvtUnitScrollContentView told how far it has scrolled into view. */
typealias AvtUnitScrollExposureView = OnScrollOffsetListener
