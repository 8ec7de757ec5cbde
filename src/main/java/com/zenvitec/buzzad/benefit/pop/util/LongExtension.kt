/*
 * Formats a Long with grouping separators in groups of three, using the default locale's symbols;
 * for example, 1234567 becomes 1,234,567 in an English locale.
 */
package com.zenvitec.buzzad.benefit.pop.util

import java.text.DecimalFormat

fun Long.toFormattedNumberString(): String {
    return DecimalFormat("#,###,###").format(this)
}
