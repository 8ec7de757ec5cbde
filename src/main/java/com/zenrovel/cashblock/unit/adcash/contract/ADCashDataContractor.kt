/*
 * Fetches an ad unit for a placement through a lazily built ADCashDataBehavior tagged as the
 * ADCASH service, and wraps the caller's callback in ResultHandler so the caller gets a
 * BlockDataResult. The behavior's context pairs the Android context with the app id and a token
 * verifier, both read from Settings.
 */
package com.zenrovel.cashblock.unit.adcash.contract

import android.content.Context
import com.zenrovel.cashblock.data.behavior.adcash.ADCashDataBehavior
import com.zenrovel.cashblock.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.data.model.adcash.entity.AdsUnitData
import com.zenrovel.cashblock.data.model.basement.BlockTokenVerifier
import com.zenrovel.cashblock.domain.model.result.BlockDataResult
import com.zenrovel.cashblock.domain.property.BlockServiceType
import com.zenrovel.cashblock.domain.property.BlockType
import com.zenrovel.cashblock.unit.adcash.Settings
import org.json.JSONException

class ADCashDataContractor(
    private val context: Context
) {

    @Throws(JSONException::class)
    fun retrieveADUnit(
        placementId: String,
        response: (BlockDataResult<AdsUnitData>) -> Unit,
    ) {
        // The constructor reference builds a fresh ResultHandler for each request, wrapping that
        // request's callback.
        behavior.retrieveAdsUnit.invoke(
            serviceType = BlockServiceType.ADCASH,
            placementId = placementId,
            response = ::ResultHandler.invoke(response)
        )
    }

    private val behavior: ADCashDataBehavior by lazy {
        ADCashDataBehavior(behaviorContext = behaviorContext)
    }
    /**
     * As a getter, this builds a new BehaviorContext on each read; here it is read only when the
     * lazy behavior is first created.
     */
    private val behaviorContext: BehaviorContext
        get() = BehaviorContext(
            context = context,
            appId = blockAppId,
            blockType = BlockType.ADCASH,
            blockTokenVerifier = blockTokenVerifier
        )
    private val blockAppId: String
        get() = Settings.appId
    private val blockAppSecret: String
        get() = Settings.appSecret

    /**
     * The id and secret are read through the getters on each call, so they follow Settings at that
     * moment, not at construction.
     */
    private val blockTokenVerifier: BlockTokenVerifier = object : BlockTokenVerifier {
        override fun getAppId(): String = blockAppId
        override fun getAppSecret(): String = blockAppSecret
        override fun getToken(): String = ""
    }
}
