/*
 * Offers two ways to show the promotion sheet: start PromotionPopActivity, or show the dialog
 * fragment directly over a caller's activity.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

class PromotionPopUseCase {
    fun openPromotionPopActivity(context: Context, unitId: String) {
        val popIntent = PromotionPopActivity.getIntent(context, unitId)
        context.startActivity(popIntent)
    }

    /**
     * The fragment's ViewModel is then scoped to the given activity, so only that activity's own
     * observers react to its dismissal.
     */
    fun openPromotionPopFragment(activity: AppCompatActivity, unitId: String) {
        val promotionPopFragment = PromotionPopDialogFragment()
        promotionPopFragment.init(unitId)
        promotionPopFragment.show(activity.supportFragmentManager, "promotion_fragment")
    }
}
