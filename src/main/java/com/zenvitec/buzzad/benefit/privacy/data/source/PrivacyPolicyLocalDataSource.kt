/*
 * Reads and writes the privacy consent flag and the banner state in one SharedPreferences.
 */
package com.zenvitec.buzzad.benefit.privacy.data.source

import android.content.SharedPreferences
import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState

/**
 * The consent and the last banner state, kept in the SDK's preferences.
 */
class PrivacyPolicyLocalDataSource(private val preferences: SharedPreferences) {
    /**
     * False until a value has been stored.
     */
    fun isAccepted(): Boolean = preferences.getBoolean(KEY_ACCEPTED, false)

    fun setAccepted(accepted: Boolean) {
        // commit() writes synchronously, so a read right after sees the new consent; the banner
        // state below uses asynchronous apply().
        preferences.edit().putBoolean(KEY_ACCEPTED, accepted).commit()
    }

    fun getUiState(): PrivacyPolicyUiState =
        PrivacyPolicyUiState.map(preferences.getString(KEY_UI_STATE, null) ?: "")

    fun setUiState(state: PrivacyPolicyUiState) {
        val value = when (state) {
            PrivacyPolicyUiState.VISIBLE -> "true"
            PrivacyPolicyUiState.INVISIBLE -> "false"
            // Storing null removes the key, so a later read finds nothing and hands an empty
            // string to map().
            PrivacyPolicyUiState.UNKNOWN -> null
        }
        preferences.edit().putString(KEY_UI_STATE, value).apply()
    }

    companion object {
        private const val KEY_ACCEPTED = "privacy-policy-accepted"
        private const val KEY_UI_STATE = "privacy-policy-ui-state"
    }
}
