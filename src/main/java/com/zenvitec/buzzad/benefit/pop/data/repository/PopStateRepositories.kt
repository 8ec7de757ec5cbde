/*
 * Joins saved state with values from PopRemoteConfig: the tutorial's page with its shown flag, and
 * the in-app pop's last close time with the minimum interval. Both classes ask PopRemoteConfig on
 * every call rather than keeping a copy.
 */
package com.zenvitec.buzzad.benefit.pop.data.repository

import com.zenvitec.buzzad.benefit.pop.data.InAppPopStateDataSource
import com.zenvitec.buzzad.benefit.pop.data.TutorialStateDataSource
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig

/** The pop's tutorial: its page (from the remote config) and whether the user has seen it. */
internal class TutorialRepositoryImpl(
    private val stateDataSource: TutorialStateDataSource,
    private val popRemoteConfig: PopRemoteConfig,
) {
    fun getTutorialUrl(): String = popRemoteConfig.getPopTutorialUrl()

    /** The tutorial is shown once, and only when the remote config names a page. */
    fun shouldShowTutorial(): Boolean = getTutorialUrl().isNotEmpty() && !stateDataSource.isTutorialShown()

    fun setTutorialShown() = stateDataSource.setTutorialShown(true)
}

/** The in-app pop: after the user closes it, it comes back only once the pop's minimum interval has passed. */
internal class InAppPopStateRepositoryImpl(
    private val stateDataSource: InAppPopStateDataSource,
    private val popRemoteConfig: PopRemoteConfig,
) {
    fun canShow(now: Long): Boolean {
        val lastClosed = stateDataSource.loadLastClosedTime()
        // With an interval of 3,600,000 and a close at 1,000,000, now 4,000,000 gives false and
        // 4,600,000 gives true. A stored 0 (never closed) allows the pop, and so does a stored
        // time later than now.
        return lastClosed <= 0L || lastClosed > now || now - lastClosed >= popRemoteConfig.getPopFrequencyMinInterval()
    }

    fun saveClosed(now: Long) = stateDataSource.saveLastClosedTime(now)
}
