package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context

/** Gives the pop's object graph for a pop unit; the benefit SDK registers one as "BuzzAdBenefit-pop". */
interface PopComponentProvider {
    fun getPopComponent(context: Context, unitId: String): PopComponent
}
