package com.zenrovel.sdk.support.ui.widget.scrollview

/** The scroll offset of a scroll view changed. */
fun interface OnScrollOffsetListener {
    fun onScrollOffset(offset: Float)
}
