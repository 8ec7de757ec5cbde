/*
 * Declares a component that a Factory builds from a Context and ad load data, and that hands out
 * an AdFit renderer as a Single.
 */
package com.zenvitec.adnadloader.di

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.SdkRenderer
import io.reactivex.Single

interface SdkRendererFactoryComponent {

    fun getAdFitRenderer(): Single<SdkRenderer>

    interface Factory {
        fun create(
            context: Context,
            adnAdLoadData: AdnAdLoadData,
        ): SdkRendererFactoryComponent
    }
}
