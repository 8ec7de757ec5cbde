/* Stand-in for the roulette game module (com.zenvitec.buzzroulette): a tap on its reminder notification. */
package com.zenvitec.buzzroulette;

import android.app.Activity;

public interface BuzzRouletteNotificationAction {
    boolean onNotificationClick(Activity activity);
}
