/*
 * Groups the ad placement ids per screen into nested immutable values, all defaulting to "". The
 * box and ticket screens share the Box interface, so code can take any of them as a Box and read
 * the same nine placements. RvTicket has no popup placements of its own and reports them as empty.
 * HouseBanner and Box each add a derived linear placement on top of their stored ids.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

/** The ad placement ids of each place the SDK shows ads, from the app settings. */
data class ADPlacementSetting(
    val inApp: InApp = InApp(),
    val cashButton: CashButton = CashButton(),
    val cashTicket: CashTicket = CashTicket(),
    val rvTicket: RvTicket = RvTicket(),
    val cashBox: CashBox = CashBox(),
    val poppopBox: PopPopBox = PopPopBox(),
    val attendanceBox: AttendanceBox = AttendanceBox(),
    val houseBanner: HouseBanner = HouseBanner()
) {
    /**
     * The in-app placements have no shared interface, so code must name InApp and its fields
     * directly.
     */
    data class InApp(
        val linearSSP100: String = "", val linearNative100: String = "", val linearSSP: String = "",
        val linearNative: String = "", val cpcReward: String = "", val endingSSP: String = "", val endingNative: String = ""
    )

    data class CashButton(val popupSSP: String = "", val popupNative: String = "")

    data class HouseBanner(val linear50: String = "", val linear100: String = "", val cpc: String = "") {
        /**
         * The 100 placement wins when it is set. With linear100 "a" and linear50 "b" the result is
         * "a"; with linear100 "" it is "b"; with both empty it is "".
         */
        val linear: String get() = linear100.ifEmpty { linear50 }
    }

    /**
     * CashTicket, CashBox, PopPopBox and AttendanceBox declare the same nine fields. A new Box
     * placement must therefore be added to each of them and to RvTicket.
     */
    data class CashTicket(
        override val popupSSP: String = "", override val popupNative: String = "", override val linearSSP100: String = "",
        override val interstitialOpenVideo: String = "", override val interstitialOpenSSP: String = "",
        override val interstitialOpenNative: String = "", override val interstitialOpenBackfill: String = "",
        override val interstitialCloseSSP: String = "", override val interstitialCloseNative: String = ""
    ) : Box

    data class CashBox(
        override val popupSSP: String = "", override val popupNative: String = "", override val linearSSP100: String = "",
        override val interstitialOpenVideo: String = "", override val interstitialOpenSSP: String = "",
        override val interstitialOpenNative: String = "", override val interstitialOpenBackfill: String = "",
        override val interstitialCloseSSP: String = "", override val interstitialCloseNative: String = ""
    ) : Box

    data class PopPopBox(
        override val popupSSP: String = "", override val popupNative: String = "", override val linearSSP100: String = "",
        override val interstitialOpenVideo: String = "", override val interstitialOpenSSP: String = "",
        override val interstitialOpenNative: String = "", override val interstitialOpenBackfill: String = "",
        override val interstitialCloseSSP: String = "", override val interstitialCloseNative: String = ""
    ) : Box

    data class AttendanceBox(
        override val popupSSP: String = "", override val popupNative: String = "", override val linearSSP100: String = "",
        override val interstitialOpenVideo: String = "", override val interstitialOpenSSP: String = "",
        override val interstitialOpenNative: String = "", override val interstitialOpenBackfill: String = "",
        override val interstitialCloseSSP: String = "", override val interstitialCloseNative: String = ""
    ) : Box

    data class RvTicket(
        override val linearSSP100: String = "", override val interstitialOpenVideo: String = "",
        override val interstitialOpenSSP: String = "", override val interstitialOpenNative: String = "",
        override val interstitialOpenBackfill: String = "", override val interstitialCloseSSP: String = "",
        override val interstitialCloseNative: String = ""
    ) : Box {
        /**
         * RvTicket always reports "" for both popup placements, so code reading them through Box
         * gets empty ids for this screen.
         */
        override val popupSSP: String get() = ""
        override val popupNative: String get() = ""
    }

    /** The placements every box and ticket screen has. */
    interface Box {
        /**
         * Implementations supply these nine either as constructor properties or, as in RvTicket,
         * as fixed getters.
         */
        val popupSSP: String
        val popupNative: String
        val linearSSP100: String
        val interstitialOpenVideo: String
        val interstitialOpenSSP: String
        val interstitialOpenNative: String
        val interstitialOpenBackfill: String
        val interstitialCloseSSP: String
        val interstitialCloseNative: String
        /**
         * For every Box here, linearSSP is linearSSP100, since none of the data classes overrides
         * this default getter.
         */
        val linearSSP: String get() = linearSSP100
    }
}
