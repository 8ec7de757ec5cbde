/*
 * Opens app-private SharedPreferences by file name and writes single values into them. setValue
 * picks the typed editor put method from the runtime type of the value.
 */
package com.zenvitec.buzzad.benefit.presentation

import android.content.Context
import android.content.SharedPreferences

object PreferenceHelper {

    @JvmStatic
    fun getPrefs(context: Context, name: String): SharedPreferences {
        // MODE_PRIVATE keeps the file readable only by the calling app, and asking again with the
        // same name returns preferences backed by the same file.
        val preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        return preferences
    }

    @JvmStatic
    fun <T : Any> getValue(preferences: SharedPreferences, key: String, defaultValue: T): T {
        TODO("Not yet implemented")
    }

    @JvmStatic
    fun setValue(preferences: SharedPreferences, key: String, value: Any) {

        // Each supported branch opens its own editor and writes exactly one key. For example, 3L
        // matches Long and goes through putLong, while 1.5 is a Double rather than a Float, so it
        // falls through to the else branch.
        when (value) {
            is String -> {
                val editor = preferences.edit()
                editor.putString(key, value)
                editor.apply()
                editor.commit()
            }
            is Int -> {
                val editor = preferences.edit()
                editor.putInt(key, value)
                editor.apply()
                editor.commit()
            }
            is Boolean -> {
                val editor = preferences.edit()
                editor.putBoolean(key, value)
                editor.apply()
                editor.commit()
            }
            is Float -> {
                val editor = preferences.edit()
                editor.putFloat(key, value)
                editor.apply()
                editor.commit()
            }
            is Long -> {
                val editor = preferences.edit()
                editor.putLong(key, value)
                editor.apply()
                editor.commit()
            }
            else -> {
                // Types outside String, Int, Boolean, Float and Long throw before any editor is
                // opened, so nothing is written for them.
                throw UnsupportedOperationException("Not yet implemented")
            }
        }
    }
}
