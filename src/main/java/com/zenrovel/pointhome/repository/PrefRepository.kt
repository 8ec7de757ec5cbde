/*
 * Stores SDK settings in one private SharedPreferences file, opened lazily from
 * PointHomeSDK.appContext the first time it is used. The nested objects expose typed properties
 * whose getters and setters go through the outer object's private helpers. Each fixed key carries
 * a group prefix such as "account:". Setters write with apply, which saves to disk in the
 * background, while the per-group clear methods use commit and log any exception. Web stores
 * caller-chosen keys in the same file, so those keys share one namespace with the fixed ones.
 */
package com.zenrovel.pointhome.repository

import android.content.Context
import android.content.SharedPreferences
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer

object PrefRepository {

    /**
     * The lazy delegate reads appContext only on first access, so PointHomeSDK.appContext must be
     * set before any property here is touched.
     */
    private val sharedPreferences: SharedPreferences by lazy {
        PointHomeSDK.appContext.getSharedPreferences(
            "zenrovel-point-home:preferences",
            Context.MODE_PRIVATE
        )
    }

    private fun has(name: String): Boolean {
        return sharedPreferences.contains(name)
    }

    private fun putString(name: String, value: String) {
        sharedPreferences.edit().putString(name, value).apply()
    }

    /**
     * A missing key yields defValue, which defaults to an empty string; the elvis operator turns a
     * null result into an empty string rather than into defValue.
     */
    private fun getString(name: String, defValue: String = ""): String {
        return sharedPreferences.getString(name, defValue) ?: ""
    }

    private fun putInt(name: String, value: Int) {
        sharedPreferences.edit().putInt(name, value).apply()
    }

    private fun getInt(name: String, defValue: Int = 0): Int {
        return sharedPreferences.getInt(name, defValue)
    }

    private fun putLong(name: String, value: Long) {
        sharedPreferences.edit().putLong(name, value).apply()
    }

    private fun getLong(name: String, defValue: Long = 0L): Long {
        return sharedPreferences.getLong(name, defValue)
    }

    private fun putBoolean(name: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(name, value).apply()
    }

    private fun getBoolean(name: String, defValue: Boolean = false): Boolean {
        return sharedPreferences.getBoolean(name, defValue)
    }

    private fun putFloat(name: String, value: Float) {
        sharedPreferences.edit().putFloat(name, value).apply()
    }

    private fun getFloat(name: String, defValue: Float = 0.0f): Float {
        return sharedPreferences.getFloat(name, defValue)
    }

    /**
     * Each key gets its own editor and apply call; keys not present in the file are left as they
     * are.
     */
    fun removeAll(names: Array<String>) {
        names.forEach { key ->
            sharedPreferences.edit().remove(key).apply()
        }
    }

    /**
     * Removes every entry in the file, including those of Account, AppInfo, FloatingButton and
     * Web.
     */
    fun clearAll() {
        sharedPreferences.edit().clear().apply()
    }

    object AppInfo {

        private const val APP_ID = "app-info:app-id"
        private const val TIMESTAMP = "app-info:time-stamp"

        var appId: String
            get() = getString(APP_ID)
            set(value) = putString(APP_ID, value)

        var timeStamp: String
            get() = getString(TIMESTAMP)
            set(value) = putString(TIMESTAMP, value)

        /**
         * Removes both keys one at a time with commit, which writes synchronously; its boolean
         * result is ignored, and runCatching logs any exception and moves on to the next key.
         */
        fun clear() {
            arrayOf(TIMESTAMP, APP_ID).forEach { keyName ->
                LogTracer.d { "clearAccounts keyName:$keyName" }
                runCatching {
                    sharedPreferences.edit().remove(keyName).commit()
                }.onFailure { error -> LogTracer.e { "clearAccounts -> keyName:$keyName" + "exception:${error.message}" } }
            }
        }
    }

    object Account {

        private const val USER_KEY = "account:user-key"
        private const val USER_ID = "account:access-id"
        private const val ACCESS_TOKEN = "account:access-token"
        private const val GUEST_WHETHER = "account:guest-whether"
        private const val EXTERNAL_TOKEN = "account:external_token"

        var userKey: String
            get() = getString(USER_KEY)
            set(value) = putString(USER_KEY, value)

        var userId: String
            get() = getString(USER_ID)
            set(value) = putString(USER_ID, value)

        var loginToken: String
            get() = getString(ACCESS_TOKEN)
            set(value) = putString(ACCESS_TOKEN, value)

        /**
         * Reads false when the key has never been written.
         */
        var guestWhether: Boolean
            get() = getBoolean(GUEST_WHETHER)
            set(value) = putBoolean(GUEST_WHETHER, value)

        var externalToken: String
            get() = getString(EXTERNAL_TOKEN)
            set(value) = putString(EXTERNAL_TOKEN, value)

        /**
         * Only USER_ID and ACCESS_TOKEN are removed, so userKey, guestWhether and externalToken
         * keep their values after this call.
         */
        fun clear() {
            arrayOf(USER_ID, ACCESS_TOKEN).forEach { keyName ->
                LogTracer.d { "clearAccounts keyName:$keyName" }
                runCatching {
                    sharedPreferences.edit().remove(keyName).commit()
                }.onFailure { error -> LogTracer.e { "clearAccounts -> keyName:$keyName" + "exception:${error.message}" } }
            }
        }
    }

    object FloatingButton {

        private const val FLOATINGBUTTON_POS_X = "floating_button:pos-x"
        private const val FLOATINGBUTTON_POS_Y = "floating_button:pos-y"

        /**
         * An unset position reads as 10f on both axes until a value is saved.
         */
        var positionX: Float
            get() = getFloat(FLOATINGBUTTON_POS_X, 10f)
            set(value) = putFloat(FLOATINGBUTTON_POS_X, value)

        var positionY: Float
            get() = getFloat(FLOATINGBUTTON_POS_Y, 10f)
            set(value) = putFloat(FLOATINGBUTTON_POS_Y, value)
    }

    object Web {

        /**
         * The key is used as given, with no prefix, so the same string addresses the same entry as
         * any other key in this file.
         */
        fun saveWebStorage(key: String, value: String) {
            putString(key, value)
        }

        /**
         * Returns an empty string when the key is absent.
         */
        fun loadWebStorage(key: String): String = getString(key)

        /**
         * Removes only the given key, using a synchronous commit, and logs any exception instead
         * of throwing it.
         */
        fun clear(key: String) {
            runCatching {
                sharedPreferences.edit().remove(key).commit()
            }.onFailure { error -> LogTracer.e { "clearWeb -> keyName: ${key}, exception: ${error.message}" } }
        }
    }
}
