/*
 * Turns the ad-unit reply into one AdsUnitData. Each placementList element becomes an
 * AdsUnitPlacementData in array order, and its houseUnit object, when present, becomes
 * AdsUnitHouseData. The top-level fields fill the rest, and result is written only after the whole
 * list is read.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.adunit

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsPlacementUnit
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitData
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitHouseData
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitPlacementData
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toJSONObjectValue
import com.zenrovel.cashblock.domain.support.extension.toLongValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * The reply of advertising/appADUnit: the placement, its SSP app key, the waterfall timeout and
 * the placement units in waterfall order.
 */
internal class ResAdsUnit : BehaviorFactory() {

    /**
     * Starts as AdsUnitData() and is replaced by mapper. Callers read it after BehaviorExecutor
     * has called of.
     */
    var result: AdsUnitData = AdsUnitData()
        private set

    override fun mapper(responseValue: String) {
        // Invalid JSON throws here, before result is touched, so a failed reply leaves the earlier
        // value and BehaviorExecutor reports a failure.
        val json = JSONObject(responseValue)
        val placementList = mutableListOf<AdsUnitPlacementData>()
        // When toJSONArrayValue gives null, the loop is skipped and the list stays empty.
        json.toJSONArrayValue("placementList")?.until { item ->
            val house = item.toJSONObjectValue("houseUnit")
            // houseUnit stays null when toJSONObjectValue finds nothing, whatever isHouseUnit
            // says.
            placementList.add(
                AdsUnitPlacementData(
                    unitId = AdsPlacementUnit.from(item.toStringValue("unitID")),
                    unitValue = item.toStringValue("unitValue"),
                    networkName = item.toStringValue("networkName"),
                    isHouseUnit = item.toBooleanValue("isHouseUnit"),
                    houseUnit = house?.let {
                        AdsUnitHouseData(imageUrl = it.toStringValue("imageUrl"), landingUrl = it.toStringValue("landingUrl"))
                    }
                )
            )
        }
        result = AdsUnitData(
            placementId = json.toStringValue("placementID"),
            placementName = json.toStringValue("placementName"),
            placementAppKey = json.toStringValue("placementAppKey"),
            placementUnit = json.toStringValue("placementUnit"),
            timeout = json.toLongValue("timeout", 30000L),
            placementList = placementList
        )
    }
}
