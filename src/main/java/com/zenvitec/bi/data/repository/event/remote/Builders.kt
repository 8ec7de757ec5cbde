/*
 * Single-method suppliers that BIConfig holds for the post's URL, its headers and its extra
 * parameters.
 */
package com.zenvitec.bi.data.repository.event.remote

fun interface UrlBuilder {
    fun build(): String
}

fun interface HeadersBuilder {
    fun build(): Map<String, String>
}

/**
 * Top-level values sent beside the events in each post.
 */
fun interface ParamsBuilder {
    fun build(): Map<String, Any?>
}
