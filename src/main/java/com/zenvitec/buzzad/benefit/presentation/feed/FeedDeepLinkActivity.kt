/*
 * Opens the feed screen from a deep link by building a feed with default builder settings and
 * showing it from this activity. It finishes itself in every case and only logs when showing
 * throws.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.lib.BuzzLog

internal class FeedDeepLinkActivity: AppCompatActivity() {

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)

        try {
            BuzzAdFeed.Builder().build().show(this)
        } catch (e: Exception) {
            BuzzLog.e(TAG, "Failed to open feed deep link.")
        } finally {
            finish()
        }
    }

    companion object {
        private const val TAG: String = "FeedDeepLinkActivity"
    }
}
