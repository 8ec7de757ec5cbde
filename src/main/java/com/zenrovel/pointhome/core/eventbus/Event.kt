/*
 * Closed set of events, so a when over Event can cover every case without an else branch. The
 * kinds that need an answer carry the name of the page function to call, while Main and Widget
 * carry plain data.
 */
package com.zenrovel.pointhome.core.eventbus

import org.json.JSONObject

/**
 * Events the page's bridge messages raise for the presenter. callback is the page function that
 * receives the result.
 */
sealed class Event {
    class Interstitial(val adEntity: JSONObject, val callback: String) : Event()
    class InterstitialReward(val adEntity: JSONObject, val callback: String) : Event()
    class Native(val adPosition: String, val callback: String) : Event()
    class LoadNative(val adEntity: JSONObject, val callback: String) : Event()
    class NativeClose(val callback: String) : Event()
    class Banner(val adSetting: JSONObject, val callback: String) : Event()
    class BannerClose(val callback: String) : Event()
    class Main(val data: JSONObject) : Event()
    class Widget(val eventData: String) : Event()
    /**
     * Expire and Dialog carry no data, so each is one shared instance.
     */
    object Expire : Event()
    object Dialog : Event()
}
