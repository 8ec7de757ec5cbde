/*
 * Creates one PopObjectHolder when the object is first used and always returns that same instance.
 */
package com.zenvitec.buzzad.benefit.pop.di

/** Objects the pop shares process-wide: the ad and article each pop unit shows next. */
object Injection {
    private val popObjectHolder = PopObjectHolder()

    @JvmStatic
    fun getPopObjectsHolder(): PopObjectHolder = popObjectHolder
}
