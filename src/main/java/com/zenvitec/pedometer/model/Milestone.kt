package com.zenvitec.pedometer.model

/** A step target of the day: reached once today's steps come to it, rewarded once its reward is taken. */
data class Milestone(val step: Long, val reached: Boolean, val rewarded: Boolean)
