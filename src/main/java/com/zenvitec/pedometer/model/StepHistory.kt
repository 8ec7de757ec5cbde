package com.zenvitec.pedometer.model

/** The steps of one day; date is that day's start, "yyyy-MM-dd'T'HH:mm:ss". */
data class StepHistory(val date: String, val step: Long)
