/*
 * Immutable holder pairing two indexes with a Long time value.
 */
package com.renritix.tvmaster.model

class Found(val channelIndex: Int, val programIndex: Int, val time: Long)
