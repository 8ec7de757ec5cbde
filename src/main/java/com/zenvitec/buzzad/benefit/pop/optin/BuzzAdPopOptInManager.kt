/*
 * Stores whether Pop is switched on as a Boolean under one DataStore key, and combines that flag
 * with the permission check from BuzzAdPop.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop

/**
 * Pop Opt-in 관리를 담당하는 클래스
 */
class BuzzAdPopOptInManager(
    private val dataStore: DataStore
) {

    companion object {
        const val PREF_KEY_ENABLED_POP = "enabled-pop"
    }

    /**
     * A missing key counts as disabled; the value is read twice, once for the null check and once
     * for the cast.
     */
    fun isPopEnabledAndHasPermission(context: Context): Boolean {
        return dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) != null &&
                dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) as Boolean &&
                BuzzAdPop.hasPermission(context)
    }

    fun disablePop() {
        dataStore.set(PREF_KEY_ENABLED_POP, false)
    }

    fun enablePop() {
        dataStore.set(PREF_KEY_ENABLED_POP, true)
    }

    /**
     * Pop 활성화 여부를 반환합니다.
     */
    fun isPopEnabled(): Boolean {
        // Unlike the method above, this ignores the permission and treats a missing key as false.
        return dataStore.get(PREF_KEY_ENABLED_POP, Boolean::class.java) ?: false
    }
}
