/*
 * Holds the behavior context and builds a RetrieveAdsUnit from it on first access, reusing that
 * same instance afterwards.
 */
package com.zenrovel.cashblock.data.behavior.adcash

import com.zenrovel.cashblock.data.behavior.adcash.interactor.RetrieveAdsUnit
import com.zenrovel.cashblock.data.behavior.basement.BehaviorContext

internal class ADCashDataBehavior(private val behaviorContext: BehaviorContext) {
    val retrieveAdsUnit by lazy {
        RetrieveAdsUnit(behaviorContext)
    }
}
