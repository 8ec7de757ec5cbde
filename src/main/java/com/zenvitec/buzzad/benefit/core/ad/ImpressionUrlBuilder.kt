/*
 * Substitutes a session id into an impression URL template. Builder holds the URL and an optional
 * session id. build() replaces each occurrence of the __session_id__ placeholder, ignoring case,
 * with the URL-encoded id.
 */
package com.zenvitec.buzzad.benefit.core.ad

import com.zenvitec.lib.BuzzLog

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class ImpressionUrlBuilder {
    class Builder(val url: String) {
        var sessionId: String? = null

        fun sessionId(sessionId: String?) = apply {
            this.sessionId = sessionId
        }

        fun build(): String {
            // A null or empty session id returns the URL unchanged, with the placeholder still in
            // it.
            return if (sessionId.isNullOrEmpty()) {
                url
            } else {
                // URL-encoded session id, or the placeholder itself if encoding fails
                val sessionId = sessionId?.let {
                    try {
                        URLEncoder.encode(it, "utf-8")
                    } catch (e: UnsupportedEncodingException) {
                        BuzzLog.e(TAG, "Failed to encode url $it", e)
                        // If encoding fails, the placeholder is replaced by itself, so the URL
                        // keeps its template text.
                        KEY_SESSION_ID
                    }
                } ?: KEY_SESSION_ID
                // Example: the url "a?s=__SESSION_ID__" with the id "x y" becomes "a?s=x+y".
                // URLEncoder turns the space into a plus sign, and the match ignores case.
                url.replace(KEY_SESSION_ID, sessionId, true)
            }
        }
    }

    companion object {
        const val TAG = "ImpressionUrlBuilder"
        const val KEY_SESSION_ID = "__session_id__"
    }
}
