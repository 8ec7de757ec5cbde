/*
 * Turns a map with optional values into form parameters, keeping only the set values and their
 * order.
 */
package com.zenvitec.lib.session.data.mapper

/**
 * Form parameters from named values: nulls are dropped.
 */
class ParamsBuilder {
    fun build(values: Map<String, String?>): Map<String, String> {
        // linkedMapOf keeps insertion order, so the parameters follow the order of the input map.
        val params = linkedMapOf<String, String>()
        for ((key, value) in values) {
            if (value != null) params[key] = value
        }
        return params
    }
}
