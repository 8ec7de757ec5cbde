/*
 * Persists each unit's config as one Gson JSON string in SharedPreferences, stored under the unit
 * id. Both the whole-config Single and the single-key lookup go through the same private loader.
 * Each read parses the stored string again, so nothing is cached between calls.
 */
package com.zenvitec.lib.config.data

import android.content.SharedPreferences
import com.zenvitec.lib.config.domain.model.Config
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.reactivex.Single
import java.lang.reflect.Type

internal class ConfigLocalDataSource(private val preferences: SharedPreferences) : ConfigDataSource {

    override fun getAllConfig(unitId: String): Single<Config> {
        // The load runs when the Single is subscribed to, on the subscribing thread, not when this
        // method is called.
        return Single.create { emitter -> emitter.onSuccess(loadConfig(unitId)) }
    }

    override fun getValue(unitId: String, key: String): String? {
        return loadConfig(unitId).getValue(key)
    }

    override fun updateConfig(unitId: String, config: Config) {
        val json = Gson().toJson(config)
        // apply() writes in the background and replaces any earlier config stored for the same
        // unit id.
        preferences.edit().putString(unitId, json).apply()
    }

    private fun loadConfig(unitId: String): Config {
        val configsString = preferences.getString(unitId, null)
        val type: Type = object : TypeToken<Config>() {}.type
        // Missing or unparsable stored configs fall back to an empty config
        return if (configsString != null) {
            try {
                Gson().fromJson<Config>(configsString, type)
            } catch (e: JsonParseException) {
                Config(HashMap())
            }
        } else {
            Config(HashMap())
        }
    }
}
