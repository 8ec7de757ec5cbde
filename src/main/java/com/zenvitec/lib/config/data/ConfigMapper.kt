/*
 * Flattens V1Config entries into one key-to-value map. When a key repeats, the later entry's value
 * replaces the earlier one.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.config.model.V1Config
import com.zenvitec.lib.config.domain.model.Config

class ConfigMapper {
    fun transform(configs: List<V1Config>) = Config(
        hashMapOf<String, String>().also { configMap ->
            for(config in configs) {
                configMap.put(config.key, config.value)
            }
        }
    )
}
