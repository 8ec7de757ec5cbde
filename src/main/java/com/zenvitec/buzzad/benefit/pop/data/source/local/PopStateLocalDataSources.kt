/*
 * Stores each state as one value under its own package-prefixed key in the DataStore it is given.
 * Reading a key that was never written falls back to false or 0.
 */
package com.zenvitec.buzzad.benefit.pop.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.data.InAppPopStateDataSource
import com.zenvitec.buzzad.benefit.pop.data.TutorialStateDataSource

/** The tutorial state in the pop's data store. */
class TutorialStateLocalDataSource(private val dataStore: DataStore) : TutorialStateDataSource {
    /**
     * javaObjectType passes the boxed java.lang.Boolean class, which is the type a stored object
     * has.
     */
    override fun isTutorialShown(): Boolean = dataStore.get(KEY_TUTORIAL_SHOWN, Boolean::class.javaObjectType) ?: false

    override fun setTutorialShown(shown: Boolean) = dataStore.set(KEY_TUTORIAL_SHOWN, shown)

    companion object {
        private const val KEY_TUTORIAL_SHOWN = "com.zenvitec.buzzad.benefit.pop.KEY_TUTORIAL_SHOWN"
    }
}

/** The in-app pop state in the pop's data store. */
class InAppPopStateLocalDataSource(private val dataStore: DataStore) : InAppPopStateDataSource {
    /**
     * 0 stands for never closed, and InAppPopStateRepositoryImpl.canShow lets the pop show in that
     * case.
     */
    override fun loadLastClosedTime(): Long = dataStore.get(KEY_LAST_CLOSED_TIME, Long::class.javaObjectType) ?: 0L

    override fun saveLastClosedTime(time: Long) = dataStore.set(KEY_LAST_CLOSED_TIME, time)

    companion object {
        private const val KEY_LAST_CLOSED_TIME = "com.zenvitec.buzzad.benefit.pop.KEY_IN_APP_POP_LAST_CLOSED_TIME"
    }
}
