/*
 * Callbacks a host hands to the roulette feature: handling a reminder tap, hearing the result of
 * switching the reminder, and receiving analytics events.
 */
package com.zenvitec.buzzad.benefit.roulette

import android.app.Activity

/**
 * What the host does when the user taps the roulette's reminder notification; true when it handled
 * the tap.
 */
interface RouletteNotificationAction {
    fun onNotificationClick(activity: Activity): Boolean
}

/**
 * The answer to turning the roulette's reminder notification on or off.
 */
interface RouletteNotificationStatusListener {
    fun onStatus(isActive: Boolean, status: Int, message: String)
}

/**
 * The roulette's BI events, for a host that forwards them.
 */
interface RouletteBIEventListener {
    fun onEvent(name: String, attributes: Map<String, Any>)
}
