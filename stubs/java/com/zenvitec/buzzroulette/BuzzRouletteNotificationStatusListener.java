/* Stand-in for the roulette game module (com.zenvitec.buzzroulette): the reminder notification's state. */
package com.zenvitec.buzzroulette;

public interface BuzzRouletteNotificationStatusListener {
    void onStatus(boolean isActive, int status, String message);
}
