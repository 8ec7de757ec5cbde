/*
 * Reads and writes one saved flag; TutorialRepositoryImpl only ever writes true.
 */
package com.zenvitec.buzzad.benefit.pop.data

/** Whether the pop's tutorial was shown. */
interface TutorialStateDataSource {
    fun isTutorialShown(): Boolean

    fun setTutorialShown(shown: Boolean)
}
