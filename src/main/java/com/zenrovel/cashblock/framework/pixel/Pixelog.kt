/*
 * Writes block module log lines to logcat under a tag built from the instance's source name. It
 * checks allowLog before building each message, so when logging is off the message lambda is never
 * evaluated.
 */
package com.zenrovel.cashblock.framework.pixel

import android.util.Log

/**
 * The block modules' log: each module holds one under its own source name. Lines are written to
 * logcat only while the host's manifest turns logging on (Settings.allowLog).
 */
class Pixelog(private val sourceName: String) {

    val allowLog: Boolean
        get() = Settings.allowLog

    /**
     * With no tag, the sourceName argument becomes the tag, so info(null, "BannerLoader") on
     * Pixelog("Adsvise@Library") logs under "Adsvise@Library:BannerLoader".
     */
    fun info(tag: String? = null, sourceName: String? = null, message: () -> String?) {
        if (allowLog) Log.i(tagOf(tag ?: sourceName), message() ?: "")
    }

    fun error(throwable: Throwable? = null, tag: String? = null, message: () -> String? = { throwable?.toString() }) {
        if (allowLog) Log.e(tagOf(tag), message() ?: "", throwable)
    }

    fun info(source: String, messenger: () -> String?) = info(tag = source, message = messenger)

    fun error(source: String, messenger: () -> String?) = error(tag = source, message = messenger)

    /**
     * A null tag leaves the source name as it is.
     */
    private fun tagOf(tag: String?): String = if (tag == null) sourceName else "$sourceName:$tag"

    companion object {
        fun print(sourceName: String = Settings.SourceName, message: () -> String?) {
            if (Settings.allowLog) Log.d(sourceName, message() ?: "")
        }
    }
}
