/*
 * Feed FAB command that opens the Pop opt-in sheet for a feed unit and reports itself enabled only
 * when the stored Pop flag is true and the permission is granted.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand

/**
 * Feed의 FAB 버튼에서 사용되는 Command 객체
 */
class OptInAndShowPopCommand(
    private val dataStore: DataStore,
    private val context: Context
) : OptInAndShowCommand {

    /**
     * Uses the caller's context, not the one given to the constructor.
     */
    override fun execute(context: Context, feedUnitId: String) {
        context.startActivity(OptInAndShowPopActivity.getIntent(context, feedUnitId))
    }

    override fun isEnabled(): Boolean {
        // A new manager on each call; it keeps no state beyond the DataStore.
        val optInManager = BuzzAdPopOptInManager(dataStore)
        return optInManager.isPopEnabledAndHasPermission(context)
    }
}
