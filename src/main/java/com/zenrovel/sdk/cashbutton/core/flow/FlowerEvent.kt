/*
 * Maps the client-event poll's event kinds, its new-mark kind and the marked list names to the
 * exact strings exchanged with the server, each kept in its constant's value.
 */
package com.zenrovel.sdk.cashbutton.core.flow

/** The events the server's client-event poll reports, and the new-marks they carry. */
object FlowerEvent {
    enum class Type(val value: String) {
        POLLING_CASH_ON_UPDATE_BALANCE("Cash.onUpdateBalance"),
        POLLING_MARKER_ON_MARK("Marker.onMark"),
        POLLING_NOTIFYCATION_ON_NOTIFY("Notification.onNotify")
    }

    enum class MarketType(val value: String) { NEW("new") }

    enum class MarketName(val value: String) {
        OFFERWALL_REWARD_LIST("offerwallRewardList"),
        NEWS_PICK_LIST("newsPickList")
    }
}
