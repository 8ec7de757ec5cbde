/*
 * Holds two lazily built, shared Gson instances, one compact and one pretty-printing, and wraps
 * the compact one for parsing and serializing.
 */
package com.renritix.tvmaster.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

object GsonHelper {

    private val gsonInstanceLazy = lazy { builder().create() }
    val pretty: Gson by lazy { builder().setPrettyPrinting().create() }

    private fun builder(): GsonBuilder {
        return GsonBuilder()
    }

    fun gson(): Gson = getGsonInstance()

    private fun getGsonInstance(): Gson {
        return gsonInstanceLazy.value
    }

    /**
     * The anonymous TypeToken keeps T's generic arguments, so types such as List<Foo> parse with
     * their element type.
     */
    inline fun <reified T> fromJson(json: String?): T = fromJson(json, object : TypeToken<T>() {}.type)

    fun <T> fromJson(json: String?, clazz: Type): T = gson().fromJson(json, clazz)

    fun <T> toJson(any: T): String = gson().toJson(any)

}
