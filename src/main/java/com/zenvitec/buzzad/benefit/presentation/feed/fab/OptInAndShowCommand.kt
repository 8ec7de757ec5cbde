/*
 * Lets the feed's floating button run an opt-in implemented elsewhere. The feed component accepts
 * it as nullable.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context

/**
 * What the feed's floating button runs: the Pop's opt-in (see the Pop's OptInAndShowPopCommand).
 */
interface OptInAndShowCommand {
    fun execute(context: Context, feedUnitId: String)

    /** The Pop is already on, so the button is not shown. */
    fun isEnabled(): Boolean
}
