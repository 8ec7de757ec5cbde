/* Stand-in for the roulette game module (com.zenvitec.buzzroulette): a game start's result. */
package com.zenvitec.buzzroulette;

public interface BuzzRouletteStartCallback {
    void onStarted();

    void onFailed();
}
