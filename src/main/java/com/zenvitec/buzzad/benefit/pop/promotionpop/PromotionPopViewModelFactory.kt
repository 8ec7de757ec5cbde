/*
 * Lets ViewModelProvider build a PromotionPopViewModel with no arguments, and rejects every other
 * requested class.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PromotionPopViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(PromotionPopViewModel::class.java)) {
            // isAssignableFrom also accepts supertypes. A request for ViewModel::class gets a
            // PromotionPopViewModel as well, which keeps this unchecked cast valid.
            return PromotionPopViewModel() as T
        } else {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
    }
}
