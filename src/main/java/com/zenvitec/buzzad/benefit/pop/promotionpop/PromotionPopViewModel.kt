/*
 * Holds four Boolean flags that start at false. Each on-method sets one flag to true, and nothing
 * here resets it. The fragment writes the flags and the activity reads them through read-only
 * LiveData. Because these are plain MutableLiveData, a new observer gets the latest value as soon
 * as it subscribes.
 */
package com.zenvitec.buzzad.benefit.pop.promotionpop

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PromotionPopViewModel : ViewModel() {

    /**
     * Because it starts at false, each observer first receives false on subscribe. That is why
     * every observer acts only on true.
     */
    private val enablePopPressed = MutableLiveData<Boolean>(false)
    private val promotionPopFragmentDismissed = MutableLiveData<Boolean>(false)
    private val permissionSettingsShownState = MutableLiveData<Boolean>(false)
    private val permissionPopupCanceled = MutableLiveData<Boolean>(false)

    fun getEnablePopPressed(): LiveData<Boolean> {
        return enablePopPressed
    }

    fun getPermissionPopupCanceled(): LiveData<Boolean> {
        return permissionPopupCanceled
    }

    fun getPromotionPopFragmentDismissed() : LiveData<Boolean> {
        return promotionPopFragmentDismissed
    }

    fun isPermissionSettingsShown(): LiveData<Boolean> {
        return permissionSettingsShownState
    }

    fun onPermissionPopupCancel() {
        permissionPopupCanceled.value = true
    }

    fun onPermissionPopupContinue() {
        permissionSettingsShownState.value = true
    }

    /**
     * Called from the fragment's enable button. On the main thread this notifies the fragment's
     * observer before the call returns.
     */
    fun onPromotePopClicked() {
        enablePopPressed.value = true
    }

    fun onPromotionPopFragmentDismiss() {
        promotionPopFragmentDismissed.value = true
    }

    companion object
}
