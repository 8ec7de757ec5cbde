/*
 * Extensions that route JSON conversion through GsonHelper, pretty-printing by default.
 */
@file:JvmName("GsonHelperKt")

package com.renritix.tvmaster.util

fun Any.toJson(pretty: Boolean = true): String = if (pretty) GsonHelper.pretty.toJson(this) else GsonHelper.toJson(this)

inline fun <reified T> String.fromJson(): T = GsonHelper.fromJson(this)
