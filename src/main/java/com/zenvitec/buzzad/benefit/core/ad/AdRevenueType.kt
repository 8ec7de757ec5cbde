package com.zenvitec.buzzad.benefit.core.ad

/**
 * Revenue types a feed filter names; [value] is the ad's revenue_type as the ad server writes it.
 * EXCPS is the filter's "CPS ads too" switch rather than an ad's own type.
 */
enum class AdRevenueType(val value: String) {
    CPS("cps"),
    EXCPS("excps"),
}
