/*
 * Extends the shared theme with two pop icon resource ids, which BuzzAdInAppPop copies into a
 * BuzzAdPopTheme.
 */
package com.zenvitec.buzzad.benefit.pop.inapppop

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme

class BuzzAdInAppPopTheme : ZenvitecTheme<BuzzAdInAppPopTheme> {
  var iconResId = -1
    private set
  var rewardReadyIconResId = -2
    private set

  /**
   * Copies the icon ids only when the source is itself a BuzzAdInAppPopTheme; any other theme
   * supplies just its base values, leaving iconResId at -1 and rewardReadyIconResId at -2.
   */
  internal constructor(zenvitecTheme: ZenvitecTheme<*>) {
    if (zenvitecTheme is BuzzAdInAppPopTheme) {
      apply(zenvitecTheme)
    } else {
      super.apply(zenvitecTheme)
    }
  }

  fun apply(buzzAdInAppPopTheme: BuzzAdInAppPopTheme) {
    super.apply(buzzAdInAppPopTheme)

    iconResId = buzzAdInAppPopTheme.iconResId
    rewardReadyIconResId = buzzAdInAppPopTheme.rewardReadyIconResId
  }

  fun iconResId(iconResId: Int): BuzzAdInAppPopTheme = apply { this.iconResId = iconResId }

  fun rewardReadyIconResId(rewardReadyIconResId: Int): BuzzAdInAppPopTheme = apply { this.rewardReadyIconResId = rewardReadyIconResId }

  companion object {
    @JvmStatic
    fun getDefault(): BuzzAdInAppPopTheme = BuzzAdInAppPopTheme(BuzzAdTheme.getGlobalTheme())
  }
}
