/*
 * Declares only the contract for the ticker; its implementers decide the text, when it shows and
 * how clicks count.
 */
package com.zenvitec.buzzad.benefit.presentation.extauth

/**
 * The native ad's ticker line about the linked reward app's points: its text, whether to show it,
 * and the ad clicks it counts.
 */
interface ExtauthProviderTickerManager {
    fun getExternalAuthMessage(): String

    fun shouldShowTickerMessage(): Boolean

    fun onClicked()
}
