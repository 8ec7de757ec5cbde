/*
 * Enum whose constants each carry the string value used for one revenue type.
 */
package com.zenvitec.buzzad.benefit.core.ad

/**
 * Revenue types a feed filter names; [value] is the ad's revenue_type as the ad server writes it.
 * EXCPS ("-cps", as the feed's filters write it) is the filter's "no CPS ads" switch rather than an
 * ad's own type.
 */
enum class AdRevenueType(val value: String) {
    CPS("cps"),
    EXCPS("-cps"),
}
