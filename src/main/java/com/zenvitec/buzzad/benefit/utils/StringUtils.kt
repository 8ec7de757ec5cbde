/*
 * Shortens text for display, returning an empty string for null input.
 */
package com.zenvitec.buzzad.benefit.utils

object StringUtils {

    @JvmStatic
    fun ellipsis(origin: String?, endIndex: Int): String {
        // Example: "abcdef" with endIndex 3 gives "abc..."; a string of length 3 or less comes
        // back unchanged.
        origin?.let {
            if (it.length > endIndex) {
                return "${it.substring(
                    0,
                    endIndex
                )}..."
            } else {
                return it
            }
        }

        return ""
    }
}
