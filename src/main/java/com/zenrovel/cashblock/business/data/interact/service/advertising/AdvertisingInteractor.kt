/*
 * Wraps the ad-unit behavior for callers that work with interactor results. retrieveADUnit passes
 * the placement id down and hands each result through sendResponse, inherited from
 * InteractDataContract, into the caller's function.
 */
package com.zenrovel.cashblock.business.data.interact.service.advertising

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.service.advertising.AdvertisingBehavior
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataContract
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.basement.block.IBlockConfig
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitData

internal object AdvertisingInteractor {

    class AdUnit(
        context: Context,
        blockConfig: IBlockConfig
    ) : InteractDataContract(context, blockConfig) {

        /**
         * Built on first use from the behaviorContext inherited from InteractDataContract.
         */
        private val behavior by lazy {
            AdvertisingBehavior.AdUnit(behaviorContext)
        }

        /**
         * response receives an InteractDataResult<AdsUnitData>, not the behavior's own result
         * type.
         */
        fun retrieveADUnit(placementId: String, response: (InteractDataResult<AdsUnitData>) -> Unit) {
            behavior.retrieveAdsUnit.invoke(placementId) { result ->
                sendResponse(result = result, response = response)
            }
        }
    }
}
